/*
 * Positive-button action of StickActivity's not-VIP dialog: it opens PurchaseActivity with the
 * same arguments as StickActivity.openVip, so both paths reach the same purchase screen.
 */
package com.zenvidor.hongyan.android.function.stick;

import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.view.CustomDialog;

//goto#实现CustomDialogListener接口
class StickVipClickListener implements CustomDialog.CustomDialogListener {
    final StickActivity activity;

    StickVipClickListener(StickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        PurchaseActivity.start(activity, 0, 1);//确认按钮事件
    }
}
