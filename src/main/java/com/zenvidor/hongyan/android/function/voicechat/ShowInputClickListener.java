/*
 * Connects a view click to the detail fragment's input panel, reading the panel field at click
 * time so a panel created later is still found.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

class ShowInputClickListener implements View.OnClickListener {
	final ChatRoomDetailFragment fragment;

	ShowInputClickListener(ChatRoomDetailFragment fragment) {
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
