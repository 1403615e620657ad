/*
 * Posts beauty_uid to the beauty_call_info path and maps the whole answer object with Gson onto a
 * BeautyVoiceOrVideoInfoBean, which reaches the callback.
 */
package com.zenvidor.hongyan.android.function.detail.request;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.plugin.bean.BeautyVoiceOrVideoInfoBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/** Loads what a girl offers for calls, with the user's balance (path beauty_call_info). */
public class CallInfoRequest extends HttpRequest<BeautyVoiceOrVideoInfoBean> {

    public CallInfoRequest(ApiCallback<BeautyVoiceOrVideoInfoBean> callback, String uid) {
        super(ApiUrls.getUrl("beauty_call_info"), callback, "beauty_uid", uid);
    }

    @Override
    public BeautyVoiceOrVideoInfoBean parseResponse(JSONObject json) {
        // Gson fills only the bean fields whose names match the answer's keys and skips keys with
        // no matching field.
        return new Gson().fromJson(json.toString(), BeautyVoiceOrVideoInfoBean.class);
    }
}
