/*
 * Runs one random-match request at a time and turns each server answer into a listener call. The
 * matching flag gates every answer, so an answer that arrives after stopMatch, or once the
 * activity is finishing, is dropped. stopAsked makes the stop prompt fire once per matching run.
 * Retries are posted on a main-looper handler and go back out through the listener's onStartMatch,
 * so a new request starts only if the listener calls startMatch again.
 */
package com.zenvidor.hongyan.android.function.voip.quickmatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.voip.CallErrorCode;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;


/**
 * Random matching with the server. A match answers the call set up for it; RE_CHARGE_VIP asks for
 * the "needs VIP" tip (0); NO_MATCH (nobody free) asks once per matching whether to stop (tip 2)
 * and has the listener start again after RETRY_DELAY, until stopMatch.
 */
public class QuickMatchManager {

    public interface OnMatchListener {
        void onCallStart(CallInfoBean bean, VoipBean voipBean);

        void onStartMatch();

        void onMatchTip(int type);
    }

    /**
     * Milliseconds between a NO_MATCH answer and the listener's onStartMatch; Handler.postDelayed
     * counts in milliseconds, so this is three seconds.
     */
    static final long RETRY_DELAY = 3000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMatchListener listener;
    /**
     * True from startMatch until stopMatch; every answer seen while it is false is ignored.
     */
    private boolean matching;
    /**
     * Set by the first NO_MATCH of a run so that tip 2 is shown once; only stopMatch clears it.
     */
    private boolean stopAsked;

    /**
     * Runs on the main thread through the main-looper handler, and hands the restart to the
     * listener because the chat type is not kept here.
     */
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            listener.onStartMatch();
        }
    };

    public QuickMatchManager(Activity activity) {
        this.activity = activity;
    }

    public void setOnMatchListener(OnMatchListener listener) {
        this.listener = listener;
    }

    public void startMatch(int chatType) {
        matching = true;
        // Drops a retry still waiting from an earlier NO_MATCH, so a manual start does not set off
        // a second request three seconds later.
        handler.removeCallbacks(retryTask);
        new JsonRequest("quick_match", new HttpRequest.ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (matching && !activity.isFinishing()) {
                    // Resets state without the cancel request, since the server already made the
                    // match; matching is now false, so any later answer is ignored.
                    stopMatch(false);
                    Gson gson = new Gson();
                    listener.onCallStart(gson.fromJson(result.optString("call"), CallInfoBean.class),
                            gson.fromJson(result.optString("voip"), VoipBean.class));
                }
            }

            @Override
            public void onFailure(RequestError error) {
                if (!matching || activity.isFinishing()) {
                    return;
                }
                if (error.getCode() == CallErrorCode.NO_MATCH) {
                    if (!stopAsked) {
                        stopAsked = true;
                        listener.onMatchTip(2);
                    }
                    // Posted on every NO_MATCH, not just the first, so matching keeps retrying
                    // until stopMatch removes the task.
                    handler.postDelayed(retryTask, RETRY_DELAY);
                } else {
                    // Any other failure ends the run, so the listener must call startMatch to try
                    // again.
                    stopMatch(false);
                    if (error.getCode() == CallErrorCode.RE_CHARGE_VIP) {
                        listener.onMatchTip(0);
                    } else {
                        ToastUtils.show(error.getMessage());
                    }
                }
            }
        }, "chat_type", chatType).execute();
    }

    /** Stops matching; with cancelOnServer a running match is also taken off the server's queue. */
    public void stopMatch(boolean cancelOnServer) {
        // The cancel is sent only for a run in progress; its answer is ignored, and its failure
        // falls to the callback's empty default onError.
        if (cancelOnServer && matching) {
            new JsonRequest("quick_match_cancel", new HttpRequest.ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                }
            }).execute();
        }
        matching = false;
        stopAsked = false;
        handler.removeCallbacks(retryTask);
    }
}
