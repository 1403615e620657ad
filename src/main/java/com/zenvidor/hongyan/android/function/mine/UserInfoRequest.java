/*
 * Profile HTTP request: it sends the caller's parameter map exactly as given and turns the JSON
 * reply into a UserBean through Gson.
 */
package com.zenvidor.hongyan.android.function.mine;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the user's profile; the result is a UserBean.
 */
public class UserInfoRequest extends HttpRequest<Object> {
    private final Map<String, String> params;

    public UserInfoRequest(String url, Map<String, String> params, ApiCallback<Object> callback) {
        super(url, callback);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Gson maps JSON keys onto UserBean's same-named fields. Because the declared type is Object,
     * callers must cast the result to UserBean.
     */
    @Override
    public Object parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), UserBean.class);
    }
}
