/*
 * Pull-to-refresh handler for the Hot grid. Each refresh requests page 1 of the hot list, and the
 * reply reaches the given data source through BeautyPageCallback.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.renrerel.devkit.recyclerview.DataSource;
import com.renrerel.devkit.recyclerview.RefreshListener;

/** Pull to refresh: loads page 1. */
class HotRefreshListener implements RefreshListener {
    final HotFragment fragment;

    HotRefreshListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(DataSource source) {
        BeautyPageCallback.load(BeautyPageCallback.HOT, fragment.recyclerView, source, 1);
    }
}
