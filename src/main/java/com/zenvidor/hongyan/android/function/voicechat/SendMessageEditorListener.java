/*
 * Keyboard send action of the room's input field: sends the trimmed text to the fragment's room
 * and returns true so the action is consumed; any other action returns false and is left to
 * default handling.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendMessageEditorListener implements TextView.OnEditorActionListener {
	final ChatRoomDetailFragment fragment;

	SendMessageEditorListener(ChatRoomDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEND) {
			this.fragment.sendMessage(this.fragment.roomId, this.fragment.inputEdit.getText().toString().trim());
			return true;
		} else {
			return false;
		}
	}
}
