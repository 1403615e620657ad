/*
 * Receives the server's check, made when a VIP user accepts an incoming call in the receipt
 * window, and either opens the call screen or shows the fail dialog.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.activity.ActivityStack;
import com.zenvidor.hongyan.android.function.voicechat.service.ChatRoomService;
import com.zenvidor.hongyan.android.function.voip.SingleCallActivity;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

final class CallCheckCallback implements HttpRequest.ApiCallback<Integer> {
	CallCheckCallback() {
	}

	@Override
	public void onSuccess(Integer result) {
		// Only values above 40 open the call: 41 proceeds, while 40 or less shows
		// CallReceiptWindow's fail dialog.
		if(result > 40) {
			if(ActivityStack.getInstance().containsActivity(ChatRoomActivity.class.getName())) {
				ActivityStack.getInstance().removeActivity(ChatRoomActivity.class.getName());
			}

			if(ChatRoomService.isRunning()) {
				ChatRoomService.setRunning(false);
			}

			// Before the call screen starts, the room activity leaves the stack, the room service
			// is marked not running and the window is dismissed; dismiss leaves context and
			// voipBean set, so the start call still has them.
			CallReceiptWindow.dismiss();
			SingleCallActivity.start(CallReceiptWindow.context, CallReceiptWindow.voipBean);
		} else {
			CallReceiptWindow.showFailDialog();
		}

	}

	@Override
	public void onError(RequestError error) {
		ToastUtils.showError(error);
	}
}
