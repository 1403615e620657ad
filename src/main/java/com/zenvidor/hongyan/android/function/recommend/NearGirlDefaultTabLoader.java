/*
 * Posted by RecommendFragment.preloadTab when neither the preferred nor the single-near flag is
 * set. Once the tab host has added the first tab's NearGirlFragment, this finds it by title, gives
 * it the shared message bar and title bar, and caches it at index 0. No broadcast source is passed
 * and no refresh is requested.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.function.recommend.girl.NearGirlFragment;

class NearGirlDefaultTabLoader implements Runnable{
    final RecommendFragment recommendFragment;

    NearGirlDefaultTabLoader(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void run() {
        recommendFragment.nearGirlFragment =
                (NearGirlFragment) recommendFragment.getChildFragmentManager().findFragmentByTag(recommendFragment.tabs.get(0).getTitle());
        // A null result leaves slot 0 empty, so the next selectTab posts this again.
        if(recommendFragment.nearGirlFragment != null){
            recommendFragment.nearGirlFragment.setMessageLayout(recommendFragment.msgLayout);
            recommendFragment.nearGirlFragment.setTitleBar(recommendFragment.titleBar);
            recommendFragment.fragmentCache.put(0, recommendFragment.nearGirlFragment);
        }
    }
}
