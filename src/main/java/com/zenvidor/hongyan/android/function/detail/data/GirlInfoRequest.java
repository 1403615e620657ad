package com.zenvidor.hongyan.android.function.detail.data;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Loads a girl's info (path girl_info, parameter beauty_uid).
 */
public class GirlInfoRequest extends HttpRequest<GirlBean> {

    private final String girlId;

    public GirlInfoRequest(String girlId, ApiCallback<GirlBean> callback) {
        super(ApiUrls.getUrl("girl_info"), callback);
        this.girlId = girlId;
    }

    @Override
    public GirlBean parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), GirlBean.class);
    }

    @Override
    public Map<String, String> getParams() {
        return Collections.singletonMap("beauty_uid", girlId);
    }
}
