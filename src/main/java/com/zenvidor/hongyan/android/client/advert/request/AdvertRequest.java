package com.zenvidor.hongyan.android.client.advert.request;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.advert.bean.AdvertData;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/** The adverts of one type (path advert, parameter type); data {"data":[adverts]}. */
public class AdvertRequest extends HttpRequest<AdvertData> {

    private int advertType;

    public AdvertRequest(ApiCallback<AdvertData> callback) {
        super(ApiUrls.getUrl("advert"), callback);
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    @Override
    public AdvertData parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), AdvertData.class);
    }

    @Override
    public Map<String, String> getParams() {
        return Collections.singletonMap("type", String.valueOf(advertType));
    }
}
