/*
 * Posts the stick application to the set_zhiding endpoint built by ApiUrls. It sends no extra
 * parameters and reads nothing from the reply, so the callback learns only whether the call
 * succeeded.
 */
package com.zenvidor.hongyan.android.function.stick;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户申请置顶请求
 */
public class SetStickRequest extends HttpRequest<Void> {
    public SetStickRequest(HttpRequest.ApiCallback<Void> callback) {
        super(ApiUrls.buildUrl("set_zhiding"), callback);
    }

    @Override
    public Void parseResponse(JSONObject json) throws JSONException, IllegalStateException {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
