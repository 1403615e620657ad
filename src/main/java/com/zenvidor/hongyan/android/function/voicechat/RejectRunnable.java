/*
 * Runs finishCall on the main handler with the reason from a VoIP call-end event, then also clears
 * whatever remains queued there.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voip.CallEndReason;

class RejectRunnable implements Runnable {
	final CallEndReason reason;

	RejectRunnable(CallEndReason reason) {
		this.reason = reason;
	}

	@Override
	public void run() {
		CallReceiptWindow.finishCall(this.reason);
		CallReceiptWindow.handler.removeCallbacksAndMessages(null);
	}
}
