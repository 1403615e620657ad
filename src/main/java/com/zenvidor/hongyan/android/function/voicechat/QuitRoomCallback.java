/*
 * Receives the result of RongIM's quitChatRoom from ChatRoomManager.quitRoom; success, and failure
 * with its error code, are only logged under ChatRoomManager.TAG.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.log.LogUtil;

import io.rong.imlib.RongIMClient;

class QuitRoomCallback extends RongIMClient.OperationCallback {
	@Override
	public void onError(RongIMClient.ErrorCode code) {
		LogUtil.info(ChatRoomManager.TAG, "RongIM quitRoom failure,err:" + code);
	}

	@Override
	public void onSuccess() {
		LogUtil.info(ChatRoomManager.TAG, "RongIM quitRoom Success");
	}
}
