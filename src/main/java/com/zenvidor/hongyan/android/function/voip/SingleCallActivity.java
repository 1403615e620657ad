/*
 * Runs the in-call screen of a one-to-one call. onCreate reads the VoipBean and the optional
 * CallInfoBean from the intent and joins the voice channel through the shared VoipEngineManager.
 * Once the engine reports the join, it starts the per-minute charge with CallChargeManager, and it
 * also starts loading the broadcast lines that showBroadcast displays one at a time. Back and the
 * hang-up button both go through endCall, which undoes the charge, the engine callback, the
 * channel and any posted handler work before it reports the result and finishes.
 */
package com.zenvidor.hongyan.android.function.voip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.IActivity;
import com.zenvidor.hongyan.android.function.recommend.broadcast.BroadcastListRequest;
import com.zenvidor.hongyan.android.function.recommend.broadcast.BroadcastMsgManager;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.function.voip.charge.CallChargeManager;

/**
 * The in-call screen: joins the call's voice channel, starts
 * the per-minute charge once joined, shows the broadcast lines and ends the call with a reason.
 * The channel comes from the CallInfoBean the server set up, else from the VoipBean.
 */
public class SingleCallActivity extends IActivity {

    /**
     * This handler is tied to the thread that creates the activity, which is the main thread.
     * endCall removes everything posted to it.
     */
    final Handler mHandler = new Handler();
    View broadcastView;
    long lastBroadcastTime;
    boolean broadcastPending;
    boolean broadcastShowing;
    long broadcastRetryDelay = 5000L;
    private VoipBean voipBean;
    /**
     * Set by the first endCall, so the teardown and the server report happen once even if back and
     * hang-up both fire.
     */
    private boolean ended;

    /**
     * The public overloads pass -1 as requestCode, so no result comes back from them.
     */
    public static void start(Context context, VoipBean voipBean) {
        start(context, null, voipBean, -1);
    }

    public static void start(Context context, CallInfoBean info, VoipBean voipBean) {
        start(context, info, voipBean, -1);
    }

    /** A requestCode of 0 or more returns the result to the calling activity. */
    static void start(Context context, CallInfoBean info, VoipBean voipBean, int requestCode) {
        Intent intent = new Intent(context, SingleCallActivity.class);
        intent.putExtra("callinfo", info);
        intent.putExtra("voipbean", voipBean);
        // With an Activity context, startActivityForResult is used, and a negative code makes it
        // act like a plain start. Any other context, such as the application's, has no task of its
        // own, so it needs NEW_TASK.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_call);
        // The voipbean extra is required: it is dereferenced just below and again in endCall.
        voipBean = (VoipBean) getIntent().getSerializableExtra("voipbean");
        CallInfoBean info = (CallInfoBean) getIntent().getSerializableExtra("callinfo");
        broadcastView = findViewById(R.id.tv_broadcast);
        ((TextView) findViewById(R.id.tv_nickname)).setText(voipBean.getTarget_nickname());
        ((TextView) findViewById(R.id.tv_call_type)).setText(voipBean.getChat_type() == CallType.AUDIO.getValue()
                ? R.string.title_voip_invite_voice : R.string.title_voip_invite_video);
        findViewById(R.id.btn_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endCall(CallEndReason.HANG_UP);
            }
        });
        // The callback is set before joinChannel so that it is already in place when the engine
        // reports the join. Charging therefore begins only after the join is confirmed, and it
        // uses the channel name that the engine reports.
        VoipEngineManager.getInstance().setEventCallback(new VoipEngineManager.VoipEventCallback() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid) {
                CallChargeManager.getInstance().start(voipBean, channel, new ChargeResultCallback(SingleCallActivity.this));
            }
        });
        // A call the server set up joins with its token and uid. Without info, the call joins the
        // VoipBean's channel with no token and uid 0, which lets the engine pick the uid.
        if (info != null) {
            VoipEngineManager.getInstance().joinChannel(info.getToken(), info.getChannel_name(), info.getUid());
        } else {
            VoipEngineManager.getInstance().joinChannel(null, voipBean.getChannel_name(), 0);
        }
        broadcastPending = true;
        // The callback is handed the activity; after a failure, BroadcastRetryTask reloads with
        // this same callback unless the screen is finishing.
        loadBroadcasts(new BroadcastListCallback(this));
    }

    void loadBroadcasts(BroadcastListCallback callback) {
        new BroadcastListRequest(callback).fetch();
    }

    /** Shows the next broadcast line, if one is left. */
    void showBroadcast() {
        // A null from next() means no line is left: broadcastShowing turns false and the view
        // keeps its last text.
        BroadcastMsg msg = BroadcastMsgManager.getInstance().next();
        broadcastShowing = msg != null;
        if (msg != null) {
            ((TextView) broadcastView).setText(Html.fromHtml(msg.getContent()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never just closes the screen; it always ends the call as a hang-up.
        endCall(CallEndReason.HANG_UP);
    }

    /** Leaves the channel, stops charging, reports the reason and closes; later calls do nothing. */
    void endCall(CallEndReason reason) {
        if (ended) {
            return;
        }
        ended = true;
        // Charging stops first so no further minute is billed. Clearing the event callback before
        // leaving means a late join event can't restart charging for a closed screen.
        CallChargeManager.getInstance().stop();
        VoipEngineManager.getInstance().setEventCallback(null);
        VoipEngineManager.getInstance().leaveChannel();
        // Drops everything still posted to mHandler, so nothing runs against the finished
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        VoipUtils.sendCallResult(this, voipBean.getTarget_uid(), reason.getCode(), voipBean.getChat_type());
        finish();
    }
}
