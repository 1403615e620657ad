/*
 * Handles the reply to the stick application: success switches StickActivity's views to the
 * already-applied state, and failure toasts the server's error message.
 */
package com.zenvidor.hongyan.android.function.stick;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

/**
 * 用户申请置顶功能的回调
 */
class SetStickCallback implements HttpRequest.ApiCallback<Void> {
    final StickActivity activity;

    SetStickCallback(StickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Void result) {
        activity.applyStatusView.setText(R.string.you_have_stick);
        activity.confirmButton.setText(R.string.you_have_stick1);
        // Disabled so the same application cannot be sent twice, matching what StickInfoCallback
        // does on refresh.
        activity.confirmButton.setEnabled(false);
    }


    @Override
    public void onFailure(final RequestError error) {
        ToastUtils.show(error.getErrorMessage());
    }

}
