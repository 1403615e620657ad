/*
 * Handles clicks in the room detail fragment by view id: following, opening the comment panel,
 * copying the room's ticket text to the clipboard, and closing the comment panel when the content
 * is tapped.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;

class RoomActionClickListener implements View.OnClickListener {
	final ChatRoomDetailFragment fragment;

	RoomActionClickListener(ChatRoomDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_attend:
			// Toggles the follow state: is_followed 1 sends 0, and any other value sends 1;
			// AttentionCallback updates the state on success.
			this.fragment.attend(this.fragment.roomDetail.getRoom_id(), this.fragment.roomDetail.getIs_followed() != 1?1:0, false);
			break;
		case R.id.btn_comment:
			// Nothing happens while the comment button is selected.
			if(this.fragment.commentButton.isSelected()) {
				return;
			}

			if(this.fragment.commentHandler != null) {
				this.fragment.commentHandler.open();
			}

			this.fragment.mainLayout.setVisibility(View.GONE);
			this.fragment.commentLayout.setVisibility(View.VISIBLE);
			this.fragment.bottomLayout.setVisibility(View.GONE);
			this.fragment.showCommentInput();
			break;
		case R.id.btn_plane:
			// Room ids of 0 or below give an error toast instead; for room 88, the number 88 is
			// formatted into the in_room string and copied.
			if(this.fragment.roomId > 0) {
				String ticket = String.format(this.fragment.getString(R.string.in_room), this.fragment.roomId);
				ClipboardManager clipboard = (ClipboardManager)this.fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("ticket", ticket));
				ToastUtils.show(this.fragment.getString(R.string.copy_success));
			} else {
				ToastUtils.show(this.fragment.getString(R.string.room_id_error));
			}
			break;
		case R.id.layout_content:
			this.fragment.mainLayout.setVisibility(View.VISIBLE);
			this.fragment.commentLayout.setVisibility(View.GONE);
			this.fragment.hideCommentInput();
		}

	}
}
