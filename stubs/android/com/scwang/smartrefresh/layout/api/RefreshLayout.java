// Stands in for api.RefreshLayout of SmartRefreshLayout 1.0.x (no registry serves it): what the refresh and
// load-more listeners are handed. Written from this app's callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();
}
