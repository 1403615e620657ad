package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

/**
 * Closes VoiceChatMoreActivity when the back view is clicked.
 */
class BackClickListener implements View.OnClickListener {
	final VoiceChatMoreActivity activity;

	BackClickListener(VoiceChatMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
