/*
 * Forwards every tab change in the TabHost to StarBeautyV2Fragment.switchFragment, passing the new
 * tab id.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.widget.TabHost;

class StarBeautyTabChangeListener implements TabHost.OnTabChangeListener {
    final StarBeautyV2Fragment fragment;

    StarBeautyTabChangeListener(StarBeautyV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        fragment.switchFragment(tabId);
    }
}
