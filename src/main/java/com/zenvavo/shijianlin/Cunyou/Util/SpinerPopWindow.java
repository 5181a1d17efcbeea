package com.zenvavo.shijianlin.Cunyou.Util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvavo.shijianlin.R;

import java.util.List;

/**
 * Drop-down list of the free market's tree types. A tap goes to the given item listener, which
 * dismisses the window itself; a touch outside dismisses it too.
 */
public class SpinerPopWindow<T> extends PopupWindow {

    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.spinerpopwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        ListView listView = (ListView) view.findViewById(R.id.spiner_list);
        listView.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(clickListener);
    }
}
