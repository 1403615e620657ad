/*
 * Connects the pull-to-refresh layout to StarBeautyV2Fragment. The pull gesture is allowed only
 * when canRefresh returns true, and starting a refresh calls the fragment's onRefresh.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class StarBeautyRefreshHandler implements PtrHandler {
    final StarBeautyV2Fragment fragment;

    StarBeautyRefreshHandler(StarBeautyV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The header and content views are ignored, so the decision rests entirely on the
        // fragment.
        return fragment.canRefresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.onRefresh();
    }
}
