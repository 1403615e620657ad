/*
 * Click handler that follows the current room through the detail fragment, which the code expects
 * at index 0 of the activity's fragment list; state 1 is the value AttentionCallback reports as a
 * follow.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

class AttendNowListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	AttendNowListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ChatRoomDetailFragment fragment = (ChatRoomDetailFragment)activity.fragments.get(0);
		fragment.attend(activity.roomDetail.getRoom_id(), 1, true);
	}
}
