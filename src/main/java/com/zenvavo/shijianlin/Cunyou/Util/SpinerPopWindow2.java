package com.zenvavo.shijianlin.Cunyou.Util;

import android.content.Context;
import android.widget.AdapterView;

import java.util.List;

/**
 * Drop-down list of the free market's price sorts (由低到高, 由高到低); the same window as the
 * tree-type list.
 */
public class SpinerPopWindow2<T> extends SpinerPopWindow<T> {

    public SpinerPopWindow2(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context, list, clickListener);
    }
}
