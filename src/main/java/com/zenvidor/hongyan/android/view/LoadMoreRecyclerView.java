package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The per-tag room list. Its rooms come in one page (RoomListRequest has no page), so
 * setupLoadMore finds nothing to load at the end.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupLoadMore() {
    }
}
