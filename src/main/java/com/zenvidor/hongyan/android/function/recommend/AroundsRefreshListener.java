/*
 * Pull-to-refresh handler for the Around grid. Each refresh requests page 1 of the around list
 * into the fragment's list, and the reply reaches the given data source through
 * BeautyPageCallback.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.renrerel.devkit.recyclerview.DataSource;
import com.renrerel.devkit.recyclerview.RefreshListener;

/** Pull to refresh: loads page 1. */
class AroundsRefreshListener implements RefreshListener {
    final AroundsFragment fragment;

    AroundsRefreshListener(AroundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(DataSource source) {
        BeautyPageCallback.load(BeautyPageCallback.AROUND, fragment.recyclerView, source, 1);
    }
}
