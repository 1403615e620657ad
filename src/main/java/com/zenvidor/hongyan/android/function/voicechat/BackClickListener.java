package com.zenvidor.hongyan.android.function.voicechat;

import android.app.Activity;
import android.view.View;

/**
 * The back view: VoiceChatMoreActivity closes, the room screen leaves through its follow prompt.
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity instanceof ChatRoomActivity) {
			((ChatRoomActivity) activity).handleBack(false);
		} else {
			activity.finish();
		}
	}
}
