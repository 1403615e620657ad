/*
 * Gives every cell in a row the same total side inset while keeping the gap between neighbours
 * equal to horizontal; every row after the first gets vertical space on top.
 */
package com.zenvidor.hongyan.android.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvidor.hongyan.android.utils.DensityUtils;

/**
 * Even gaps in a grid: spanCount columns, horizontal dp between columns, vertical dp between rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int spanCount, int horizontal, int vertical) {
        this.spanCount = spanCount;
        this.horizontal = DensityUtils.dp2px(horizontal);
        this.vertical = DensityUtils.dp2px(vertical);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with 3 columns and 30 px: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, column 2 gets 20 and 0. Each cell loses 20 px, and each gap between neighbours
        // is 30 px.
        outRect.left = column * horizontal / spanCount;
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        outRect.top = position < spanCount ? 0 : vertical;
    }
}
