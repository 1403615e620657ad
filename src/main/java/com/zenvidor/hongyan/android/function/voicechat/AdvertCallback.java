/*
 * Receives the advert request's result for VoiceChatFragment: the first success builds a
 * CoverFlowBanner from the adverts and adds it to the fragment's banner container, and an error
 * shows its message as a toast.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.AdvertBean;
import com.zenvidor.hongyan.android.function.recommend.girl.view.CoverFlowBanner;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

class AdvertCallback implements HttpRequest.ApiCallback<AdvertBean> {
	final VoiceChatFragment fragment;

	AdvertCallback(VoiceChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(AdvertBean advert) {
		// The banner is built once, so while fragment.banner is set, later successes change
		// nothing. The aspect value passed is the ratio's width divided by its height.
		if(fragment.banner == null) {
			fragment.banner = new CoverFlowBanner(fragment.getActivity());
			fragment.banner.setData(advert.getAdvert(), true, advert.getRatio().getW() / advert.getRatio().getH());
			fragment.bannerContainer.addView(fragment.banner);
		}

	}

	@Override
	public void onError(RequestError error) {
		ToastUtils.show(error.getMessage());
	}
}
