package com.zenvidor.hongyan.android.function.detail.request;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/**
 * An action on one girl: the path names it, the parameter beauty_uid names her; the answer's
 * data comes back as text.
 */
class BeautyActionRequest extends HttpRequest<String> {

    BeautyActionRequest(String path, ApiCallback<String> callback, String uid) {
        super(ApiUrls.getUrl(path), callback, "beauty_uid", uid);
    }

    @Override
    public String parseResponse(JSONObject json) {
        return json.toString();
    }
}
