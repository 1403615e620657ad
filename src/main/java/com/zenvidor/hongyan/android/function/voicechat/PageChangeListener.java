/*
 * Reacts only when the room activity's pager selects its second page, passing the activity's
 * current room detail to the fragment held there.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.support.v4.view.ViewPager;

/**
 * Turning to the online-user page loads its list afresh.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ChatRoomActivity activity;

    PageChangeListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The cast assumes fragment 1 is a ChatRoomDetailListener; anything else there throws
        // ClassCastException.
        if (position == 1) {
            ((ChatRoomDetailListener) activity.fragments.get(1)).onDetailLoaded(activity.roomDetail);
        }
    }
}
