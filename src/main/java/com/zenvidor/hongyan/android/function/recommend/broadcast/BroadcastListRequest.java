package com.zenvidor.hongyan.android.function.recommend.broadcast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.List;

/** The current broadcast lines; data {"list":[...]}. */
public class BroadcastListRequest extends HttpRequest<List<BroadcastMsg>> {

    public BroadcastListRequest(ApiCallback<List<BroadcastMsg>> callback) {
        super(ApiUrls.getUrl("broadcast_list"), callback);
    }

    @Override
    public List<BroadcastMsg> parseResponse(JSONObject json) {
        return new Gson().fromJson(json.optString("list", "[]"), new TypeToken<List<BroadcastMsg>>() {
        }.getType());
    }
}
