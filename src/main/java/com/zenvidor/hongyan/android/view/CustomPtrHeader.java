/*
 * As a PtrUIHandler it is told of state changes, and each callback replaces the text: pull-down on
 * reset and prepare, refreshing on begin, done on complete. Position changes are ignored, so the
 * text does not change while the user drags past the point where a refresh starts.
 */
package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a line of text telling the refresh state.
 */
public class CustomPtrHeader extends TextView implements PtrUIHandler {

    public CustomPtrHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The padding comes from a dimension resource and is applied to the top and bottom only.
        int padding = getResources().getDimensionPixelSize(R.dimen.recommend_ptr_header_padding);
        setPadding(0, padding, 0, padding);
        setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(R.string.ptr_refresh_done);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
    }
}
