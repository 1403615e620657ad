package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
	final ChatRoomDetailFragment fragment;

	ShowMoreClickListener(ChatRoomDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Clicks are ignored until the input panel exists.
		if(this.fragment.inputPanel != null) {
			this.fragment.inputPanel.show();
		}

	}
}
