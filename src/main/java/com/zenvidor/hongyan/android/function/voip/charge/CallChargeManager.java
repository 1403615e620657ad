package com.zenvidor.hongyan.android.function.voip.charge;

import android.os.Handler;
import android.os.Looper;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.voip.CallErrorCode;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Charges a running call by the minute: once at the start, then every CHARGE_INTERVAL. A refused
 * charge is told to the listener: type 0 when the balance is too low, 1 for any other failure.
 */
public class CallChargeManager {

    public interface OnChargeFailListener {
        void onChargeFail(int type, String msg);
    }

    static final long CHARGE_INTERVAL = 60000L;
    private static final CallChargeManager INSTANCE = new CallChargeManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private OnChargeFailListener listener;

    private final Runnable chargeTask = new Runnable() {
        @Override
        public void run() {
            new ChargeRequest().submit();
            handler.postDelayed(this, CHARGE_INTERVAL);
        }
    };

    public static CallChargeManager getInstance() {
        return INSTANCE;
    }

    public void start(VoipBean voipBean, String channel, OnChargeFailListener listener) {
        stop();
        this.listener = listener;
        params.put("target_uid", voipBean.getTarget_uid());
        params.put("chat_type", String.valueOf(voipBean.getChat_type()));
        params.put("channel_name", channel);
        handler.post(chargeTask);
    }

    public void stop() {
        handler.removeCallbacks(chargeTask);
        listener = null;
    }

    private class ChargeRequest extends HttpRequest<Void> {
        ChargeRequest() {
            super(ApiUrls.getUrl("call_charge"), new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                }

                @Override
                public void onFailure(RequestError error) {
                    if (listener != null) {
                        int type = error.getCode() == CallErrorCode.INSUFFICIENT_BALANCE ? 0 : 1;
                        listener.onChargeFail(type, error.getMessage());
                    }
                }
            });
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
