package com.zenvidor.hongyan.android.function.detail.data;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;

/**
 * Loads a girl's info as GirlInfoRequest does, with the callback first.
 */
public class GirlDetailRequest extends GirlInfoRequest {

    public GirlDetailRequest(ApiCallback<GirlBean> callback, String girlId) {
        super(girlId, callback);
    }
}
