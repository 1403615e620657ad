/*
 * Posted by RecommendFragment.preloadTab for the preferred tab set. Once the tab host has added
 * the first tab's fragment, this finds it by the tab's title and gives it the shared title bar,
 * message bar and broadcast source. It then caches the fragment at index 0 and asks it to refresh.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.function.recommend.girl.GirlFragment;

class GirlFragmentLoader implements Runnable{
    final RecommendFragment recommendFragment;

    GirlFragmentLoader(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void run() {
        recommendFragment.girlFragment =
                (GirlFragment) recommendFragment.getChildFragmentManager().findFragmentByTag(recommendFragment.tabs.get(0).getTitle());
        // Null while the fragment is not yet added; the slot stays empty, so the next selectTab
        // posts this again.
        if(recommendFragment.girlFragment != null){
            recommendFragment.girlFragment.setTitleBar(recommendFragment.titleBar);
            recommendFragment.girlFragment.setMessageLayout(recommendFragment.msgLayout);
            recommendFragment.girlFragment.setBroadcastSource(recommendFragment.dataSource);
            recommendFragment.fragmentCache.put(0, recommendFragment.girlFragment);
            recommendFragment.girlFragment.refreshData();
        }
    }
}
