package me.hz.framework.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A screen with lists: bindDataAndView sets up a RecyclerView and routes its item clicks to
 * itemClick, which tells the lists apart by their adapter.
 */
public abstract class BaseListActivity extends BaseActivity {

    /** kind 1 lays the items out horizontally, 2 vertically. */
    protected void bindDataAndView(RecyclerView recyclerView, BaseQuickAdapter adapter, boolean hasFixedSize, int kind) {
        bind(recyclerView, adapter, hasFixedSize, kind, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(adapter, position);
            }
        });
    }

    protected abstract void itemClick(BaseQuickAdapter adapter, int position);

    static void bind(RecyclerView recyclerView, BaseQuickAdapter adapter, boolean hasFixedSize, int kind,
                     BaseQuickAdapter.OnItemClickListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                kind == 1 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(hasFixedSize);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
    }
}
