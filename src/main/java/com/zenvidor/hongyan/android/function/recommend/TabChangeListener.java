/*
 * Forwards each tab change to RecommendFragment.selectTab with the new tab's tag, which is its
 * title.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener{
    final RecommendFragment recommendFragment;

    TabChangeListener(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        recommendFragment.selectTab(tabId);
    }
}
