/*
 * Logs the tuijian_search analytics event, then opens SearchActivity from the IndexFragment's
 * activity.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.view.View;

import analytics.event.tracking.Analytics;
import com.zenvidor.hongyan.android.function.search.SearchActivity;

class IndexSearchClick implements View.OnClickListener {

    final IndexFragment indexFragment;

    IndexSearchClick(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before navigation, so it is logged even if opening the search
        // screen fails.
        Analytics.onEvent(indexFragment.getActivity(), "tuijian_search");
        SearchActivity.start(indexFragment.getActivity());
    }
}
