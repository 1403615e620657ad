package com.zenvidor.hongyan.android.function.common;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.AdvertBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Loads the adverts of one ad slot (path "advert", parameter "type").
 */
public class RequestExecutor extends HttpRequest<AdvertBean> {

    /** The ad slot of the voice room list. */
    public static final int AD_CHAT_ROOM = 2;

    private final int slot;

    public RequestExecutor(int slot, HttpRequest.ApiCallback<AdvertBean> callback) {
        super(ApiUrls.getUrl("advert"), callback);
        this.slot = slot;
    }

    @Override
    public AdvertBean parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), AdvertBean.class);
    }

    @Override
    public Map<String, String> getParams() {
        return Collections.singletonMap("type", String.valueOf(slot));
    }
}
