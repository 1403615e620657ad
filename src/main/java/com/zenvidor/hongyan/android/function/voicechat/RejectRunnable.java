package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voip.CallEndReason;

/**
 * Ends the incoming call on the main handler, then drops any pending timeout or animation tasks.
 */
class RejectRunnable implements Runnable {
	final CallEventListener owner;
	final CallEndReason reason;

	RejectRunnable(CallEventListener owner, CallEndReason reason) {
		this.owner = owner;
		this.reason = reason;
	}

	@Override
	public void run() {
		CallReceiptWindow.finishCall(this.reason);
		CallReceiptWindow.handler.removeCallbacksAndMessages(null);
	}
}
