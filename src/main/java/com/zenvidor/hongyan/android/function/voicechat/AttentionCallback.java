/*
 * Handles the reply to a follow or unfollow request made from a room screen. The requested state
 * is fixed at construction. On success a toast names the outcome and the state is written into the
 * room detail and into the detail fragment at index 0; on error only the message is shown.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.app.Activity;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.ActivityJsonRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

class AttentionCallback extends ActivityJsonRequest<JSONObject> {
	final ChatRoomActivity roomActivity;
	/**
	 * A value of 1 asks to follow; any other value is treated as unfollowing, both for the toast
	 * and for the stored state.
	 */
	final int attendState;

	AttentionCallback(ChatRoomActivity roomActivity, Activity activity, int attendState) {
		super(activity);
		this.roomActivity = roomActivity;
		this.attendState = attendState;
	}

	@Override
	public void onError(RequestError error) {
		ToastUtils.show(error.getMessage());
	}

	@Override
	public void onSuccess(JSONObject response) {
		if(this.attendState == 1) {
			ToastUtils.show(R.string.attention_success);
		} else {
			ToastUtils.show(R.string.msg_remove_attention);
		}

		// The detail, the icon and the detail page's button change only on success, so a failed
		// request leaves them as they were.
		roomActivity.roomDetail.setIs_followed(this.attendState);
		((ChatRoomDetailFragment) roomActivity.fragments.get(0)).updateFollowState(this.attendState);
	}
}
