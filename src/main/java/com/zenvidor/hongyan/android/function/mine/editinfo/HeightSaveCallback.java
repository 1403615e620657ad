/*
 * Handles the server reply after a height is picked in a ValueSelectDialog opened by
 * ProfileItemClickListener. On failure it shows a failure toast. On success it notifies the
 * activity, shows a toast, and writes the dialog's selectedHeight into the height text and, as a
 * string, into the user bean. The dialog is dismissed in both cases.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.view.ValueSelectDialog;

class HeightSaveCallback implements HttpRequest.ApiCallback {
    final ProfileItemClickListener parent;
    final ValueSelectDialog dialog;

    HeightSaveCallback(ProfileItemClickListener parent, ValueSelectDialog dialog) {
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
        parent.activity.mHeightText.setText(parent.activity.getString(R.string.str_height, String.valueOf(dialog.selectedHeight)));
        parent.activity.mUser.setHeight(dialog.selectedHeight + "");
        dialog.dismiss();
    }
}
