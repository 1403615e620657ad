package com.zenvidor.hongyan.android.view.scroll;

import android.support.v7.widget.RecyclerView;

/** Follows how far a list has scrolled and tells the callback. */
public class ScrollTracker {

    public interface ScrollCallback {
        void onScrollIdle();

        void onScrolled(int totalScrollY, int dy, int firstVisiblePosition);
    }

    ScrollCallback scrollCallback;
    int totalScrollY;

    public ScrollTracker(RecyclerView list, ScrollCallback callback) {
        scrollCallback = callback;
        list.addOnScrollListener(new ScrollListener(this));
    }
}
