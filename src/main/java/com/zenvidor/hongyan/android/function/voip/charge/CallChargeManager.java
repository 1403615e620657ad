/*
 * Bills a running call once a minute. start posts a task to a main-thread handler; the task sends
 * a call_charge request and then reschedules itself every CHARGE_INTERVAL, and stop cancels it.
 * Only one call is charged at a time, because start first stops any earlier run. Refused charges
 * are passed to the current listener through a single shared callback.
 */
package com.zenvidor.hongyan.android.function.voip.charge;

import android.os.Handler;
import android.os.Looper;

import com.zenvidor.hongyan.android.function.voip.CallErrorCode;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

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

    /**
     * The main looper makes the charge task run on the UI thread whatever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoipBean voipBean;
    private String channel;
    private OnChargeFailListener listener;

    private final HttpRequest.ApiCallback<JSONObject> chargeCallback = new HttpRequest.ApiCallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject result) {
        }

        @Override
        public void onFailure(RequestError error) {
            // After stop the listener is null, so a charge answer that arrives late is dropped
            // instead of reaching a closed call screen.
            if (listener != null) {
                int type = error.getCode() == CallErrorCode.INSUFFICIENT_BALANCE ? 0 : 1;
                listener.onChargeFail(type, error.getMessage());
            }
        }
    };

    private final Runnable chargeTask = new Runnable() {
        @Override
        public void run() {
            new JsonRequest("call_charge", chargeCallback, "target_uid", voipBean.getTarget_uid(),
                    "chat_type", voipBean.getChat_type(), "channel_name", channel).submit();
            // The task reschedules right after sending, not after the answer, so charges keep a
            // fixed cadence (0 s, 60 s, 120 s and so on) even when a request is slow or fails.
            // Only stop ends the loop.
            handler.postDelayed(this, CHARGE_INTERVAL);
        }
    };

    public static CallChargeManager getInstance() {
        return INSTANCE;
    }

    public void start(VoipBean voipBean, String channel, OnChargeFailListener listener) {
        // Removing the pending task first keeps a second start from running two charge loops side
        // by side.
        stop();
        this.listener = listener;
        this.voipBean = voipBean;
        this.channel = channel;
        // The first charge goes out through the handler as soon as the main thread is free, rather
        // than inside start.
        handler.post(chargeTask);
    }

    public void stop() {
        handler.removeCallbacks(chargeTask);
        listener = null;
    }
}
