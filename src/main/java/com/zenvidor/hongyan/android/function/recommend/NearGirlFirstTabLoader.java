/*
 * Posted by RecommendFragment.preloadTab when hasSingleNearTab is set. It finds the first tab's
 * NearGirlFragment by its title once the tab host has added it, gives it the shared message bar
 * and title bar, and caches it at index 0.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.function.recommend.girl.NearGirlFragment;

class NearGirlFirstTabLoader implements Runnable {
    final RecommendFragment recommendFragment;

    NearGirlFirstTabLoader(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void run() {
        recommendFragment.nearGirlFragment =
                (NearGirlFragment) recommendFragment.getChildFragmentManager().findFragmentByTag(recommendFragment.tabs.get(0).getTitle());
        // Without a fragment nothing is cached, so a later selectTab posts this again.
        if(recommendFragment.nearGirlFragment != null){
            recommendFragment.nearGirlFragment.setMessageLayout(recommendFragment.msgLayout);
            recommendFragment.nearGirlFragment.setTitleBar(recommendFragment.titleBar);
            recommendFragment.fragmentCache.put(0, recommendFragment.nearGirlFragment);
        }
    }
}
