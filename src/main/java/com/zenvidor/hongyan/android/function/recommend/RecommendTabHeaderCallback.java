/*
 * Answers RecommendFragment's BroadcastSource queries from the fragment's own views. It reports
 * whether the message bar is visible, and an x position derived from the first tab.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.view.View;
import android.widget.TabWidget;

import com.zenvidor.hongyan.android.utils.DensityUtils;

/**
 * 推荐标签页滚动顶部的滚动信息
 */

class RecommendTabHeaderCallback implements RecommendFragment.BroadcastSource {
    final RecommendFragment recommendFragment;

    RecommendTabHeaderCallback(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public boolean hasData() {
        // Whether the broadcast bar shows a message.
        return recommendFragment.msgLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getDataCount() {
        // getDataCount returns a screen x coordinate: the first tab's horizontal centre minus
        // 75dp, or 0 when there is no first tab. For example, a tab at x=0 with width 360 on a
        // screen where 75dp is 150px gives 180 - 150 = 30.
        TabWidget tabs = recommendFragment.tabHost.getTabWidget();
        View leftTabButton = tabs.getChildTabViewAt(0);
        int center = 0;
        if (leftTabButton != null) {
            int[] xy = new int[2];
            leftTabButton.getLocationOnScreen(xy);
            center = xy[0] + leftTabButton.getWidth() / 2 - DensityUtils.dp2px(75.0F);
        }
        return center;
    }
}
