package com.renrerel.devkit.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 向下滑到最后一条时请求下一页
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final DevkitRecyclerView owner;

    public LoadMoreScrollListener(DevkitRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        if (dy > 0 && last != null && layoutManager.getPosition(last) == layoutManager.getItemCount() - 1) {
            owner.adapter.requestLoadMore();
        }
    }
}
