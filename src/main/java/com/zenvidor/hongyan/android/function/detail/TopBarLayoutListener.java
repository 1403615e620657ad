package com.zenvidor.hongyan.android.function.detail;

import android.view.ViewTreeObserver;

import com.zenvidor.hongyan.android.R;

/**
 * Once the screen is laid out: the top bar fades in over the height of the header, and the
 * screen follows the scrolling.
 */
class TopBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GirlDetailActivity activity;

    TopBarLayoutListener(GirlDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollThreshold = activity.findViewById(R.id.ivAvatarBg).getHeight() - activity.topBar.getHeight();
        activity.scrollView.setOnScrollChangedListener(activity);
    }
}
