/*
 * Completes the girl-info request of the detail screen: the answer goes into the detail held by
 * GirlDetailManager, which the album callbacks fill too, and the activity is pointed at that same
 * object before it binds.
 */
package com.zenvidor.hongyan.android.function.detail;

import android.view.View;

import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailBean;
import com.zenvidor.hongyan.android.function.detail.data.GirlDetailManager;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

/**
 * Puts the girl's info into the shared detail and binds it; a failure goes to
 * handleResponseError.
 */
class GirlInfoCallback implements HttpRequest.ApiCallback<GirlBean> {

    final GirlDetailActivity activity;

    GirlInfoCallback(GirlDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GirlBean girl) {
        GirlDetailBean detail = GirlDetailManager.getInstance().getGirlDetail();
        detail.setmGirlBean(girl);
        activity.girlDetail = detail;
        // The loading view is hidden on both outcomes, before binding or before the error is
        // handled.
        activity.loadingView.setVisibility(View.GONE);
        activity.bindGirlDetail();
    }

    @Override
    public void onFailure(RequestError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.handleResponseError(error);
    }
}
