/*
 * Buttons of the VIP dialog shown when a non-VIP user accepts. The left and close buttons end the
 * call as REJECT. The right one opens PurchaseActivity without ending the call, which keeps
 * ringing until its timeout.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.function.voip.CallEndReason;
import com.zenvidor.hongyan.android.view.CustomDialog;

final class VipFailDialogListener implements CustomDialog.ButtonListener {
	VipFailDialogListener() {
	}

	@Override
	public void onLeftClick(CustomDialog dialog, View view) {
		CallReceiptWindow.finishCall(CallEndReason.REJECT);
	}

	@Override
	public void onRightClick(CustomDialog dialog, View view) {
		PurchaseActivity.start(CallReceiptWindow.context, 0, 111);
	}

	@Override
	public void onCloseClick(CustomDialog dialog, View view) {
		CallReceiptWindow.finishCall(CallEndReason.REJECT);
	}
}
