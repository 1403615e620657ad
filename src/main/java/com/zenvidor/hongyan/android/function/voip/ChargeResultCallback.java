/*
 * Reacts to a failed call charge from CallChargeManager: the message is always toasted, then type
 * 1 ends the call as a charging failure and type 0 as insufficient balance, while any other type
 * only toasts.
 */
package com.zenvidor.hongyan.android.function.voip;

import com.zenvidor.hongyan.android.function.voip.charge.CallChargeManager;
import com.zenvidor.hongyan.android.utils.ToastUtils;

class ChargeResultCallback implements CallChargeManager.OnChargeFailListener {
    final SingleCallActivity activity;
    ChargeResultCallback(SingleCallActivity activity){
        this.activity=activity;
    }
    @Override
    public void onChargeFail(int type, String msg) {
        ToastUtils.show(msg);
        if (type == 1) {
            activity.endCall(CallEndReason.CHARGING_FAILURE);
        } else if (type == 0) {
            activity.endCall(CallEndReason.INSUFFICIENT_BALANCE);
        }
    }
}
