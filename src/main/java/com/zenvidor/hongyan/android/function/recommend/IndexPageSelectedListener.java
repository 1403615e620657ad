/*
 * Tells pager fragments when they become visible or hidden. It calls onPageShow on the newly
 * selected page and onPageHide on the page stored in currentPosition, then records the new
 * position.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.support.v4.view.ViewPager;

import com.zenvidor.hongyan.android.activity.BaseFragment;

/**
 * 当前页改变
 */

class IndexPageSelectedListener implements ViewPager.OnPageChangeListener {

    final IndexFragment indexFragment;
    int currentPosition;

    IndexPageSelectedListener(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition starts at 0, so a first selection of page 0 is ignored. Moving from 0 to
        // 2 shows page 2, hides page 0 and then stores 2.
        if (currentPosition == position) {
            return;
        }
        // Show runs before hide, and pages that are not a BaseFragment are skipped.
        if (indexFragment.pagerAdapter.getItem(position) instanceof BaseFragment) {
            ((BaseFragment) indexFragment.pagerAdapter.getItem(position)).onPageShow();
        }
        if (indexFragment.pagerAdapter.getItem(currentPosition) instanceof BaseFragment) {
            ((BaseFragment) indexFragment.pagerAdapter.getItem(currentPosition)).onPageHide();
        }
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
