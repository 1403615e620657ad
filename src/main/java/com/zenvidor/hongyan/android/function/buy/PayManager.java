package com.zenvidor.hongyan.android.function.buy;

import android.app.Activity;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.view.CustomDialog;

/**
 * Offers a payment. No payment channel is open here, so the dialog only says so; nothing is
 * ever paid.
 */
public class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void showPayDialog(Activity activity, int type) {
        new CustomDialog.AlertDialogBuilder(activity)
                .setTitle(activity.getString(type == 0 ? R.string.infra_buy_vip : R.string.infra_buy_charge))
                .setMessage(activity.getString(R.string.infra_pay_unavailable))
                .setPositiveButton(activity.getString(R.string.confirm), (CustomDialog.CustomDialogListener) null)
                .show();
    }
}
