/*
 * Load-more handler for the Hot grid. Each time the list reaches its end, it asks
 * BeautyPageCallback for the next page of the hot list.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.renrerel.devkit.recyclerview.DataSource;
import com.renrerel.devkit.recyclerview.LoadMoreListener;

/** Scrolled to the end: loads the next page. */
class HotLoadMore implements LoadMoreListener {
    final HotFragment fragment;

    HotLoadMore(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(DataSource source) {
        BeautyPageCallback.loadMore(BeautyPageCallback.HOT, fragment.recyclerView, source);
    }
}
