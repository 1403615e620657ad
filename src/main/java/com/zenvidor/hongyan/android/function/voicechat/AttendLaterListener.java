/*
 * Click handler that finishes the room activity and does nothing else, so no follow request is
 * sent.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

class AttendLaterListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	AttendLaterListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
