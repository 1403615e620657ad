/*
 * Load-more handler for the Around grid. When the list reaches its end, it asks BeautyPageCallback
 * for the next page of the around list.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.renrerel.devkit.recyclerview.DataSource;
import com.renrerel.devkit.recyclerview.LoadMoreListener;

/** Scrolled to the end: loads the next page. */
class RecommendLoadMore implements LoadMoreListener {
    final AroundsFragment fragment;

    RecommendLoadMore(AroundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(DataSource source) {
        BeautyPageCallback.loadMore(BeautyPageCallback.AROUND, fragment.recyclerView, source);
    }
}
