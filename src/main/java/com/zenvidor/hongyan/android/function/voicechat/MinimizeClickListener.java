/*
 * Minimize button of the room detail fragment: it calls the host ChatRoomActivity's handleBack
 * with true, where the back view passes false.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

class MinimizeClickListener implements View.OnClickListener {
	final ChatRoomDetailFragment fragment;

	MinimizeClickListener(ChatRoomDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		((ChatRoomActivity)this.fragment.getActivity()).handleBack(true);
	}
}
