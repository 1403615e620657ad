package com.zenvidor.hongyan.android.function.detail.request;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the server whether the user can answer a call: the answer is the user's coin balance. */
public class CallCheckRequest extends HttpRequest<Integer> {

    public CallCheckRequest(ApiCallback<Integer> callback) {
        super(ApiUrls.getUrl("check_call"), callback);
    }

    @Override
    public Integer parseResponse(JSONObject json) throws JSONException {
        return json.getInt("balance");
    }
}
