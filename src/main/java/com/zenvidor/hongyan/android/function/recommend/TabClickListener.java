/*
 * Tab click handler for RecommendFragment's TabHost. A tap makes its tab current. A tap on the tab
 * that is already selected finds that tab's child fragment and tells it that it was reselected.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zenvidor.hongyan.android.activity.BaseFragment;

/** A tab tap: shows the tab; a tap on the shown tab tells its page it was reselected. */
class TabClickListener implements View.OnClickListener {
    final RecommendFragment recommendFragment;
    final int position;

    TabClickListener(RecommendFragment recommendFragment, int position) {
        this.recommendFragment = recommendFragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        recommendFragment.tabHost.setCurrentTab(position);
        // selectedTab is compared before it is updated, so only a second tap on the same tab
        // counts as a reselect. The page is looked up by the tab's title; if no fragment has that
        // tag, nothing happens.
        if (position == recommendFragment.selectedTab) {
            Fragment page = recommendFragment.getChildFragmentManager()
                    .findFragmentByTag(recommendFragment.tabs.get(position).getTitle());
            if (page instanceof BaseFragment) {
                ((BaseFragment) page).onTabReselected();
            }
        } else {
            recommendFragment.selectedTab = position;
        }
    }
}
