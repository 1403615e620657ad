/*
 * Requests a girl's info by id from the girl_info URL and turns the whole JSON answer into a
 * GirlBean with Gson; GirlDetailRequest reuses it with its arguments swapped.
 */
package com.zenvidor.hongyan.android.function.detail.data;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/**
 * Loads a girl's info (path girl_info, parameter beauty_uid).
 */
public class GirlInfoRequest extends HttpRequest<GirlBean> {

    public GirlInfoRequest(String girlId, ApiCallback<GirlBean> callback) {
        super(ApiUrls.getUrl("girl_info"), callback, "beauty_uid", girlId);
    }

    @Override
    public GirlBean parseResponse(JSONObject json) {
        // The whole answer object is mapped, so GirlBean's fields must match its top-level keys.
        return new Gson().fromJson(json.toString(), GirlBean.class);
    }
}
