/*
 * Click handler for the dialog's recharge button. It starts PurchaseActivity with the dialog's
 * context and the arguments 1 and 201.
 */
package com.zenvidor.hongyan.android.function.plugin.view;

import android.view.View;

import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;

/** Opens the recharge page and closes the dialog. */
class RechargeClickListener implements View.OnClickListener {
    final VoiceVideoDialog dialog;

    RechargeClickListener(VoiceVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PurchaseActivity.start(dialog.context, 1, 201);
        // Dismissed after the start call, so the context is used while the dialog is still open.
        dialog.dismiss();
    }
}
