package com.zenvidor.hongyan.android.function.detail.request;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Asks the server to set up a call with the other side of the VoipBean. */
public class StartCallRequest extends HttpRequest<CallInfoBean> {

    private final VoipBean voipBean;

    public StartCallRequest(ApiCallback<CallInfoBean> callback, VoipBean voipBean) {
        super(ApiUrls.getUrl("start_call"), callback);
        this.voipBean = voipBean;
    }

    @Override
    public CallInfoBean parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), CallInfoBean.class);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("target_uid", voipBean.getTarget_uid());
        params.put("chat_type", String.valueOf(voipBean.getChat_type()));
        return params;
    }
}
