/*
 * Logs the analytics event "tuijian_search", then opens search with the fragment's stored host
 * activity, which onAttach sets and onDetach clears.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.view.View;

import com.zenvidor.hongyan.android.function.search.SearchActivity;

import analytics.event.tracking.Analytics;

class RecommendSearchClickListener implements View.OnClickListener{
    final RecommendFragment recommendFragment;
    RecommendSearchClickListener(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.onEvent(recommendFragment.getActivity(),"tuijian_search");

        SearchActivity.start(recommendFragment.hostActivity);
    }
}
