/*
 * Applies the StickInfoRequest result to StickActivity: the status text, the confirm button's
 * label and enabled state, and the count of users with the service. Failures toast the server's
 * message.
 */
package com.zenvidor.hongyan.android.function.stick;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

class StickInfoCallback implements HttpRequest.ApiCallback<Stick> {
    final StickActivity activity;

    StickInfoCallback(StickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Stick result) {
        //goto# refresh UI
        activity.applyStatusView.setText(result.isZhiding() ?
                R.string.you_have_stick : R.string.you_have_not_stick);
        activity.confirmButton.setText(result.isZhiding() ?
                R.string.you_have_stick1 : R.string.confirm);

        //goto# 设置Enable
        activity.confirmButton.setEnabled(!result.isZhiding());

        //goto# 显示已置顶人数
        activity.stickCountView.setText(activity.getString(R.string.excellent_user_have_stick_service_placeholder, result.getZhiding_user_num()));
    }

    @Override
    public void onFailure(final RequestError error) {
        ToastUtils.show(error.getErrorMessage());
    }

}
