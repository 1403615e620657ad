package com.zenvidor.hongyan.android.function.recommend;

/** The first load when the page is laid out. */
class AroundsAutoRefreshTask implements Runnable {
    final AroundsFragment fragment;

    AroundsAutoRefreshTask(AroundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.autoRefreshImmediately();
    }
}
