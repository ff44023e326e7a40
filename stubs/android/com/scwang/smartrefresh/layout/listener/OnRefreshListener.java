// Stands in for listener.OnRefreshListener of SmartRefreshLayout 1.0.x (no registry serves it).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
