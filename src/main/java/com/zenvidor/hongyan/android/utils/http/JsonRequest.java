package com.zenvidor.hongyan.android.utils.http;

import com.zenvidor.hongyan.android.common.ApiUrls;

import org.json.JSONObject;

/**
 * A request given by its path and its parameters as name, value pairs; the answer's data is
 * handed on as it is.
 */
public class JsonRequest extends HttpRequest<JSONObject> {

    public JsonRequest(String path, ApiCallback<JSONObject> callback, Object... namesAndValues) {
        super(ApiUrls.getUrl(path), callback, namesAndValues);
    }

    @Override
    public JSONObject parseResponse(JSONObject json) {
        return json;
    }
}
