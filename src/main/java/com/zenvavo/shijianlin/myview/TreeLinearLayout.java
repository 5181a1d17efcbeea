/*
 * Vertical LinearLayout that builds one child view per IndexTreeAdapter item and does not recycle
 * views. setAdapter installs a listener that rebuilds every child when the adapter fires it, then
 * asks the adapter to notify so the first build happens.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvavo.shijianlin.Adapter.IndexTreeAdapter;

public class TreeLinearLayout extends LinearLayout {
    private IndexTreeAdapter mAdapter;

    public TreeLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TreeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TreeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * A null adapter throws at once. The listener is registered before the notify call, so the
     * notification that call produces reaches this layout.
     */
    public void setAdapter(IndexTreeAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException(
                    "CustomAdapter is null, please check setAdapter(CustomAdapter adapter)...");
        }
        mAdapter = adapter;
        mAdapter.setOnNotifyDataSetChangedListener(new IndexTreeAdapter.OnNotifyDataSetChangedListener() {
            @Override
            public void OnNotifyDataSetChanged() {
                notifyDataSetChanged();
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    public IndexTreeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Each rebuild removes all children first, so an empty or zero-count adapter leaves the layout
     * blank. getView receives null for both convertView and parent, which means every item is
     * created anew. Each row is full width, has wrap-content height, and is inserted at its own
     * index. A null row throws an exception.
     */
    private void notifyDataSetChanged() {
        removeAllViews();
        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int index = i;
            View view = mAdapter.getView(index, null, null);
            if (view != null) {
                addView(view, index, layoutParams);
            } else {
                throw new NullPointerException(
                        "item layout is null, please check getView()...");
            }
        }
    }
}
