/*
 * Advances the broadcast bar: when a scroll ends, the next queued message is shown or, with an
 * empty queue, the bar is hidden.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.view.ScrollForeverTextView;

class ScrollEndListener implements ScrollForeverTextView.ScrollEndCallback{
    final RecommendFragment recommendFragment;
    ScrollEndListener(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onScrollEnd() {
        recommendFragment.showNextBroadcast();
    }
}
