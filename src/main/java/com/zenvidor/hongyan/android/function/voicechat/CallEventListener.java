/*
 * VoIP listener registered while the call window is bound: a call-end event posts a RejectRunnable
 * with its reason to the main-looper handler, so finishCall runs there.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.callback.VoipCallAdapter;
import com.zenvidor.hongyan.android.function.voip.CallEndReason;

final class CallEventListener extends VoipCallAdapter {
	CallEventListener() {
	}

	@Override
	public void onCallEnd(CallEndReason reason) {
		super.onCallEnd(reason);
		CallReceiptWindow.handler.post(new RejectRunnable(reason));
	}
}
