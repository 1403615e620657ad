package com.zenvidor.hongyan.android.function.voip;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.voip.bean.DisconnectedBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import org.json.JSONObject;

/** Reports calls to the server: the result of a call, and the record of a refused one. */
public class VoipUtils {

    private static final HttpRequest.ApiCallback<JSONObject> IGNORE = new HttpRequest.ApiCallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject result) {
        }
    };

    /** Refuses an incoming call: saves its record and sends the refusal to the caller. */
    public static void rejectCall(VoipBean voipBean) {
        saveCallRecord(voipBean);
        VoipEngineManager.getInstance().getSignal().channelInviteRefuse(voipBean.getChannel_name(), String.valueOf(voipBean.getTarget_uid()), 0, (new Gson()).toJson(new DisconnectedBean(0)));
    }

    public static void saveCallRecord(VoipBean voipBean) {
        new JsonRequest("call_record", IGNORE, "target_uid", voipBean.getTarget_uid(),
                "chat_type", voipBean.getChat_type(), "channel_name", voipBean.getChannel_name()).submit();
    }

    /** Sends the status of a call with uid (a CallEndReason code, or 11 for an answered one). */
    public static void sendCallResult(Context context, String uid, int status, int chatType) {
        new JsonRequest("call_result", IGNORE, "uid", uid, "status", status, "chat_type", chatType).submit();
    }
}
