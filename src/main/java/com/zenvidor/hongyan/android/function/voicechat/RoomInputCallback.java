/*
 * Receives the send action from ChatInputController and passes the text, unchanged, to the
 * fragment's sendMessage for its room id; unlike SendMessageEditorListener, it does not trim.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.controller.ChatInputController;

class RoomInputCallback implements ChatInputController.InputCallback {
	final ChatRoomDetailFragment fragment;

	RoomInputCallback(ChatRoomDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSend(String text) {
		this.fragment.sendMessage(this.fragment.roomId, text);
	}
}
