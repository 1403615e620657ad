package com.zenvidor.hongyan.android.function.recommend;

import android.support.v4.app.Fragment;

import com.zenvidor.hongyan.android.activity.BaseFragment;

/** Tells the first page shown that it is shown; later pages hear it from the page listener. */
class PagerInitRunnable implements Runnable {
    final IndexFragment indexFragment;

    PagerInitRunnable(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void run() {
        Fragment page = indexFragment.pagerAdapter.getItem(indexFragment.pager.getCurrentItem());
        if (page instanceof BaseFragment) {
            ((BaseFragment) page).onPageShow();
        }
    }
}
