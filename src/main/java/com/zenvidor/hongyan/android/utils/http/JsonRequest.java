package com.zenvidor.hongyan.android.utils.http;

import com.zenvidor.hongyan.android.common.ApiUrls;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request given by its path and its parameters as name, value pairs; the answer's data is
 * handed on as it is.
 */
public class JsonRequest extends HttpRequest<JSONObject> {

    private final Map<String, String> params = new HashMap<>();

    public JsonRequest(String path, ApiCallback<JSONObject> callback, Object... namesAndValues) {
        super(ApiUrls.getUrl(path), callback);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
    }

    @Override
    public JSONObject parseResponse(JSONObject json) {
        return json;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
