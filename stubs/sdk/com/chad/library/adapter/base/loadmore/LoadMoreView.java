// Stand-in for LoadMoreView, the load-more footer view of the RecyclerView adapter library
// BaseRecyclerViewAdapterHelper 2.x.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    /** Shows "loading" or "no more" in the footer row, or neither. */
    public void convert(BaseViewHolder holder, boolean loading, boolean loadEnd) {
        holder.setVisible(getLoadingViewId(), loading);
        holder.setVisible(getLoadEndViewId(), loadEnd);
    }
}
