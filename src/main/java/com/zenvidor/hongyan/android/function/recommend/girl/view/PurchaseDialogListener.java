/*
 * Button handler for the nearby-tab purchase prompt: every button dismisses the dialog, and the
 * purchase button first opens PurchaseActivity using the context of the RecommendTabs that created
 * it. Cancel and close behave the same.
 */
package com.zenvidor.hongyan.android.function.recommend.girl.view;

import android.view.View;

import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.view.CommonDialog;

class PurchaseDialogListener implements CommonDialog.OnButtonClickListener {
    final RecommendTabs tabs;

    PurchaseDialogListener(RecommendTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onCancelClick(CommonDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onPurchaseClick(CommonDialog dialog, View view) {
        PurchaseActivity.start(tabs.context, 0, 1);
        dialog.dismiss();
    }

    @Override
    public void onCloseClick(CommonDialog dialog, View view) {
        dialog.dismiss();
    }
}
