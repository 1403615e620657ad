/*
 * Posts the VoipBean's target_uid and chat_type to the start_call path and maps the answer with
 * Gson onto a CallInfoBean for the callback.
 */
package com.zenvidor.hongyan.android.function.detail.request;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/** Asks the server to set up a call with the other side of the VoipBean. */
public class StartCallRequest extends HttpRequest<CallInfoBean> {

    public StartCallRequest(ApiCallback<CallInfoBean> callback, VoipBean voipBean) {
        // Both values are read while the request is built, so voipBean must not be null and later
        // changes to it are not sent.
        super(ApiUrls.getUrl("start_call"), callback, "target_uid", voipBean.getTarget_uid(),
                "chat_type", voipBean.getChat_type());
    }

    @Override
    public CallInfoBean parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), CallInfoBean.class);
    }
}
