/*
 * Refuse button of the incoming-call window: ends the call as REJECT, which refuses it, reports
 * the result and dismisses the window.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

import com.zenvidor.hongyan.android.function.voip.CallEndReason;

final class RejectClickListener implements View.OnClickListener {
	RejectClickListener() {
	}

	@Override
	public void onClick(View view) {
		CallReceiptWindow.finishCall(CallEndReason.REJECT);
	}
}
