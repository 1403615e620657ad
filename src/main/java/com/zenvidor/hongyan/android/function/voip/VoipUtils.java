package com.zenvidor.hongyan.android.function.voip;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.voip.bean.DisconnectedBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Reports calls to the server: the result of a call, and the record of a refused one. */
public class VoipUtils {

    private static final HttpRequest.ApiCallback<Void> IGNORE = new HttpRequest.ApiCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
        }
    };

    /** Refuses an incoming call: saves its record and sends the refusal to the caller. */
    public static void rejectCall(VoipBean voipBean) {
        saveCallRecord(voipBean);
        VoipEngineManager.getInstance().getSignal().channelInviteRefuse(voipBean.getChannel_name(), String.valueOf(voipBean.getTarget_uid()), 0, (new Gson()).toJson(new DisconnectedBean(0)));
    }

    public static void saveCallRecord(VoipBean voipBean) {
        Map<String, String> params = new HashMap<>();
        params.put("target_uid", voipBean.getTarget_uid());
        params.put("chat_type", String.valueOf(voipBean.getChat_type()));
        params.put("channel_name", voipBean.getChannel_name());
        new Report("call_record", params).submit();
    }

    /** Sends the status of a call with uid (a CallEndReason code, or 11 for an answered one). */
    public static void sendCallResult(Context context, String uid, int status, int chatType) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("status", String.valueOf(status));
        params.put("chat_type", String.valueOf(chatType));
        new Report("call_result", params).submit();
    }

    private static class Report extends HttpRequest<Void> {
        private final Map<String, String> params;

        Report(String path, Map<String, String> params) {
            super(ApiUrls.getUrl(path), IGNORE);
            this.params = params;
        }

        @Override
        public Void parseResponse(JSONObject json) {
            return null;
        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }
    }
}
