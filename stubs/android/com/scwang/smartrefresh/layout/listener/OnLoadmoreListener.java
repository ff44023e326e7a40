// Stands in for listener.OnLoadmoreListener of SmartRefreshLayout 1.0.x (no registry serves it).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
