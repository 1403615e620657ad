package com.zenvidor.hongyan.android.function.common;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.AdvertBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/**
 * Loads the adverts of one ad slot (path "advert", parameter "type").
 */
public class RequestExecutor extends HttpRequest<AdvertBean> {

    /** The ad slot of the voice room list. */
    public static final int AD_CHAT_ROOM = 2;

    public RequestExecutor(int slot, HttpRequest.ApiCallback<AdvertBean> callback) {
        super(ApiUrls.getUrl("advert"), callback, "type", slot);
    }

    @Override
    public AdvertBean parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), AdvertBean.class);
    }
}
