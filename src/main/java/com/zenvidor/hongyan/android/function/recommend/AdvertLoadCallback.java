/*
 * Handles the advert response requested by IndexAdvertClick. It opens the URL of the first advert
 * in WebviewActivity, using the context of the IndexFragment reached through that click handler.
 * Failures are ignored.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.function.advert.bean.AdvertBean;
import com.zenvidor.hongyan.android.function.advert.bean.AdvertData;
import com.zenvidor.hongyan.android.function.webview.WebviewActivity;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

class AdvertLoadCallback implements HttpRequest.ApiCallback<AdvertData> {
    final IndexAdvertClick advertClick;

    AdvertLoadCallback(IndexAdvertClick advertClick) {
        this.advertClick = advertClick;
    }

    @Override
    public void onSuccess(AdvertData advertData) {
        // Only the first entry is used. A null or empty list, or a null first entry, opens
        // nothing.
        if (advertData.getData() != null && advertData.getData().size() > 0) {
            AdvertBean target = advertData.getData().get(0);
            if (target != null) {
                WebviewActivity.start(advertClick.indexFragment.context, target.getExt().getUrl());
            }
        }
    }

    @Override
    public void onFailure(RequestError error) {

    }
}
