/*
 * Posted by RecommendFragment.preloadTab for the second tab of the preferred tab set. It finds the
 * recommend tab's NearGirlFragment by the second tab's title, gives it the shared message bar and
 * title bar, and caches it at index 1.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.function.recommend.girl.NearGirlFragment;

class NearGirlSecondTabLoader implements Runnable{
    final RecommendFragment recommendFragment;

    NearGirlSecondTabLoader(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void run() {
        recommendFragment.nearGirlFragment =
                (NearGirlFragment) recommendFragment.getChildFragmentManager().findFragmentByTag(recommendFragment.tabs.get(1).getTitle());
        // Slot 1 stays empty until the lookup succeeds on a later post.
        if(recommendFragment.nearGirlFragment != null){
            recommendFragment.nearGirlFragment.setMessageLayout(recommendFragment.msgLayout);
            recommendFragment.nearGirlFragment.setTitleBar(recommendFragment.titleBar);
            recommendFragment.fragmentCache.put(1, recommendFragment.nearGirlFragment);
        }
    }
}
