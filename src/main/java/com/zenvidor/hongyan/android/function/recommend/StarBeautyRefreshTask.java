/*
 * Runnable that, when run, makes the fragment's refreshLayout start refreshing on its own.
 */
package com.zenvidor.hongyan.android.function.recommend;

class StarBeautyRefreshTask implements Runnable {
    final StarBeautyV2Fragment fragment;

    StarBeautyRefreshTask(StarBeautyV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }
}
