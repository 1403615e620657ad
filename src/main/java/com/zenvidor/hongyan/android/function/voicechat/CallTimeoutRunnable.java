/*
 * Posted 60 seconds after the call window starts ringing; it ends the call as NO_RESPONSE unless
 * dismiss has removed it first.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voip.CallEndReason;

final class CallTimeoutRunnable implements Runnable {
	CallTimeoutRunnable() {
	}

	@Override
	public void run() {
		CallReceiptWindow.finishCall(CallEndReason.NO_RESPONSE);
	}
}
