// Stands in for SmartRefreshLayout 1.0.x (no registry serves it): a layout around one content view that runs the
// refresh listener on autoRefresh() and the load-more listener when the content is scrolled to its end, each
// until finishRefresh()/finishLoadmore(). No pull gesture or header is drawn. Written from this app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableAutoLoadmore = true;
    private boolean refreshing;
    private boolean loading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() == 1) {
            watchContent(child);
        }
    }

    /** Watches the content (or the first list inside it) for reaching its end. */
    private void watchContent(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadmoreAtEnd();
                    }
                }
            });
            return;
        }
        view.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                if (y > oldY && !v.canScrollVertically(1)) {
                    loadmoreAtEnd();
                }
            }
        });
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof RecyclerView) {
                    watchContent(child);
                }
            }
        }
    }

    private void loadmoreAtEnd() {
        if (enableAutoLoadmore && !loading && !refreshing && loadmoreListener != null) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public void autoRefresh() {
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    refreshing = false;
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadmore() {
        loading = false;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    /** Without a drawn header the content never moves, so there is nothing to switch. */
    public void setEnableHeaderTranslationContent(boolean enable) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }
}
