/*
 * Accept button of the incoming-call window: a non-VIP user gets the VIP dialog, and a VIP user
 * triggers the server call check, whose callback decides.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

import com.zenvidor.hongyan.android.function.account.AccountManager;

final class VipClickListener implements View.OnClickListener {
	VipClickListener() {
	}

	@Override
	public void onClick(View view) {
		if(!AccountManager.getInstance().getUser().isVip()) {
			CallReceiptWindow.showVipDialog();
		} else {
			CallReceiptWindow.checkCallAvailable();
		}

	}
}
