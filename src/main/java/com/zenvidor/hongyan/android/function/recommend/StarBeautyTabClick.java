/*
 * Click handler bound to one tab index. It selects that tab, and when the tab was already current
 * it notifies that tab's child fragment through onTabReselected.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zenvidor.hongyan.android.activity.BaseFragment;

class StarBeautyTabClick implements View.OnClickListener {
    final StarBeautyV2Fragment fragment;
    final int tabIndex;

    StarBeautyTabClick(StarBeautyV2Fragment fragment, int index) {
        this.fragment = fragment;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        fragment.tabHost.setCurrentTab(tabIndex);
        // A click on the index stored in currentTab finds the child fragment by the tab's tag and
        // calls onTabReselected if it is a BaseFragment. A click on any other index simply becomes
        // the new currentTab.
        if(tabIndex == fragment.currentTab){
            Fragment fragmentbyTag =  fragment.getChildFragmentManager().findFragmentByTag(fragment.tabs.get(tabIndex).getTag());
            if(fragmentbyTag instanceof BaseFragment){
                ((BaseFragment)fragmentbyTag).onTabReselected();
            }
        }else{
            fragment.currentTab = tabIndex;
        }
    }
}
