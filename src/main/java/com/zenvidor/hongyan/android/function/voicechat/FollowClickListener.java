package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

/**
 * The room screen's follow icon: follows the room, or unfollows it when it is followed.
 */
class FollowClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    FollowClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.followRoom(activity.roomDetail.getRoom_id(), activity.roomDetail.getIs_followed() == 1 ? 0 : 1);
    }
}
