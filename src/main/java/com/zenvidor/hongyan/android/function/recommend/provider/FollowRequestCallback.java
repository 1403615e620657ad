/*
 * Applies a finished follow request to the card that sent it: on success it flips the bean's
 * attention flag and repaints the follow icon, and on error it shows the error toast and leaves
 * bean and icon unchanged.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

/**
 *
 * @desc follow or cancel request callback
 */


class FollowRequestCallback implements HttpRequest.ApiCallback<String> {
    final FollowClickListener clickListener;

    FollowRequestCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String result) {
        // The reply body is not read; the flag is simply inverted, so attention 1 becomes 0 and
        // the icon turns unselected, or 0 becomes 1 and it turns selected.
        if (clickListener.bean.isAttention()) {
            clickListener.bean.setAttention(0);

        } else {
            clickListener.bean.setAttention(1);

        }
        clickListener.holder.getView(R.id.ivFollow).setSelected(clickListener.bean.isAttention());


    }

    @Override
    public void onError(RequestError error) {
        ToastUtils.showError(error);
    }
}
