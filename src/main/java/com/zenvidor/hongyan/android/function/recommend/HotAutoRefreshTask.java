package com.zenvidor.hongyan.android.function.recommend;

/** The first load when the page is laid out. */
class HotAutoRefreshTask implements Runnable {
    final HotFragment fragment;

    HotAutoRefreshTask(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.autoRefreshImmediately();
    }
}
