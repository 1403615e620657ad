/*
 * Buttons of the fail dialog shown when the call check refuses an accept. The left and close
 * buttons end the call as REJECT. The right one opens PurchaseActivity without ending the call, so
 * the ringing and the timeout continue.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.function.voip.CallEndReason;
import com.zenvidor.hongyan.android.view.CustomDialog;

final class ReceiptFailDialogListener implements CustomDialog.ButtonListener {
	ReceiptFailDialogListener() {
	}

	@Override
	public void onLeftClick(CustomDialog dialog, View view) {
		CallReceiptWindow.finishCall(CallEndReason.REJECT);
	}

	@Override
	public void onRightClick(CustomDialog dialog, View view) {
		PurchaseActivity.start(CallReceiptWindow.context, 1, 201);
	}

	@Override
	public void onCloseClick(CustomDialog dialog, View view) {
		CallReceiptWindow.finishCall(CallEndReason.REJECT);
	}
}
