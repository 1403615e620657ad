// Stand-in for the load-more footer view of a multi-type RecyclerView adapter library, under the
// obfuscated name the list library calls (com.chad.library.a.a.d.a_2).
package com.chad.library.a.a.d;

import com.chad.library.a.a.BaseViewHolder;

public abstract class a_2 {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    /** Shows "loading" or "no more" in the footer row, or neither. */
    public void convert(BaseViewHolder holder, boolean loading, boolean loadEnd) {
        holder.setVisible(getLoadingViewId(), loading);
        holder.setVisible(getLoadEndViewId(), loadEnd);
    }
}
