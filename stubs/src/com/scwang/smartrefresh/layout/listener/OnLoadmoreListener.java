// Stand-in for SmartRefreshLayout 1.0.x OnLoadmoreListener: called when the user pulls up.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
