/*
 * Fills the ad banner of one room-list row with the ad request's result, or shows the error
 * message as a toast when the request fails.
 */
package com.zenvidor.hongyan.android.function.voicechat.roomlist;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.AdvertBean;
import com.zenvidor.hongyan.android.function.recommend.girl.view.CoverFlowBanner;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;

class AdBannerCallback implements HttpRequest.ApiCallback<AdvertBean> {

    final RecyclerViewHolder holder;

    AdBannerCallback(RecyclerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(AdvertBean advert) {
        CoverFlowBanner coverFlowBanner = holder.getView(R.id.cfbAd);
        // The views come from the holder captured when the request started, so a recycled holder
        // shows whichever response arrives. The ratio is passed as width divided by height.
        coverFlowBanner.setData(advert.getAdvert(),true,advert.getRatio().getW()/advert.getRatio().getH());

    }

    @Override
    public void onFailure(RequestError error) {
        ToastUtils.show(error.getMessage());
    }
}
