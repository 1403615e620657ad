/*
 * Handles the server reply after an income is picked in the dialog opened by
 * ProfileItemClickListener. On failure it shows a toast. On success it notifies the activity and
 * copies the chosen option into the income text and the user bean. The dialog is dismissed in both
 * cases.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.view.ValueSelectDialog;

class IncomeSaveCallback implements HttpRequest.ApiCallback {
    final ProfileItemClickListener parent;
    final ValueSelectDialog dialog;

    IncomeSaveCallback(ProfileItemClickListener parent, ValueSelectDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(RequestError error) {
        ToastUtils.show(R.string.str_setting_failure);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Object response) {
        parent.activity.onInfoUpdated();
        ToastUtils.show(R.string.str_setting_success);

        // the selected income is 1-based
        parent.activity.mIncomeText.setText(parent.activity.mIncomeList.get(dialog.selectedIncome - 1));
        parent.activity.mUser.setIncome(parent.activity.mIncomeList.get(dialog.selectedIncome - 1));
        dialog.dismiss();
    }
}
