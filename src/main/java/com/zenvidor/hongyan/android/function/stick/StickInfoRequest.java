/*
 * Fetches the user's stick status from the zhiding endpoint with no extra parameters and maps the
 * reply onto a Stick with Gson.
 */
package com.zenvidor.hongyan.android.function.stick;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户置顶信息相关
 */
public class StickInfoRequest extends HttpRequest<Stick> {
    public StickInfoRequest(HttpRequest.ApiCallback<Stick> callback) {
        super(ApiUrls.buildUrl("zhiding"), callback);
    }

    @Override
    public Stick parseResponse(JSONObject json) throws JSONException, IllegalStateException {
        Gson gson = new Gson();
        // The reply object is turned back into text and mapped by key; keys absent from it leave
        // the int fields at 0.
        return gson.fromJson(json.toString(), Stick.class);
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

}
