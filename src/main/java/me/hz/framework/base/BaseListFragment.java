/*
 * Tab-page counterpart of BaseListActivity: bindDataAndView uses the same shared bind setup and
 * forwards each item click to this page's itemClick.
 */
package me.hz.framework.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** A tab page with lists; see BaseListActivity. */
public abstract class BaseListFragment extends BaseFragment {

    /** kind 1 lays the items out horizontally, 2 vertically. */
    protected void bindDataAndView(RecyclerView recyclerView, BaseQuickAdapter adapter, boolean hasFixedSize, int kind) {
        // The listener drops the clicked view and passes on only the adapter and position.
        BaseListActivity.bind(recyclerView, adapter, hasFixedSize, kind, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(adapter, position);
            }
        });
    }

    protected abstract void itemClick(BaseQuickAdapter adapter, int position);
}
