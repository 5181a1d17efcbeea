/*
 * Inflates the tab bar's layout into itself and keeps one label coloured as selected. The same
 * view id drives both jobs: onClick recolours by the tapped layout's id, then passes that id on. A
 * listener therefore always receives one of the four R.id.layout_* ids.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * The four-tab bar of the main screen (首页, 旅游, 资讯, 我的). A tap marks the tab and hands its id
 * to the listener; the home tab is marked at the start, as the main screen opens on it.
 */
public class MyBottomLayout extends LinearLayout implements View.OnClickListener {

    /**
     * ARGB label colours for unselected and selected tabs.
     */
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF2E8B57;

    private LinearLayout layout_Home, layout_Tourism, layout_Information, layout_Mind;
    private TextView text_Home, text_Tourism, text_Information, text_Mind;
    private onCallbackLister mLister;

    public MyBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With this as root, the layout's children attach directly under this LinearLayout, so
        // findViewById on the returned view finds them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mybottomlayout, this);
        layout_Home = (LinearLayout) view.findViewById(R.id.layout_Home);
        layout_Tourism = (LinearLayout) view.findViewById(R.id.layout_Tourism);
        layout_Information = (LinearLayout) view.findViewById(R.id.layout_Information);
        layout_Mind = (LinearLayout) view.findViewById(R.id.layout_Mind);
        text_Home = (TextView) view.findViewById(R.id.text_Home);
        text_Tourism = (TextView) view.findViewById(R.id.text_Tourism);
        text_Information = (TextView) view.findViewById(R.id.text_Information);
        text_Mind = (TextView) view.findViewById(R.id.text_Mind);
        layout_Home.setOnClickListener(this);
        layout_Tourism.setOnClickListener(this);
        layout_Information.setOnClickListener(this);
        layout_Mind.setOnClickListener(this);
        // Only recolours here. The listener is not called, so no click is reported for the
        // starting tab.
        initTab(R.id.layout_Home);
    }

    public void setmLister(onCallbackLister mLister) {
        this.mLister = mLister;
    }

    @Override
    public void onClick(View v) {
        // The bar recolours itself before the listener runs, even when none is set. Tapping the
        // already selected tab reports its id again.
        initTab(v.getId());
        if (mLister != null) {
            mLister.click(v.getId());
        }
    }

    //选中的标签变色
    private void initTab(int id) {
        // Exactly one label gets the selected colour when id is one of the four layout ids; any
        // other id leaves all four normal.
        text_Home.setTextColor(id == R.id.layout_Home ? COLOR_SELECTED : COLOR_NORMAL);
        text_Tourism.setTextColor(id == R.id.layout_Tourism ? COLOR_SELECTED : COLOR_NORMAL);
        text_Information.setTextColor(id == R.id.layout_Information ? COLOR_SELECTED : COLOR_NORMAL);
        text_Mind.setTextColor(id == R.id.layout_Mind ? COLOR_SELECTED : COLOR_NORMAL);
    }

    public interface onCallbackLister {
        void click(int id);
    }
}
