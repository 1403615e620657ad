/*
 * Handles the result of a broadcast list request for SingleCallActivity by writing straight into
 * that activity's fields. A non-empty list goes to BroadcastMsgManager and the broadcast view is
 * shown. A failure posts a BroadcastRetryTask for this callback on the activity's handler after
 * broadcastRetryDelay.
 */
package com.zenvidor.hongyan.android.function.voip;

import android.view.View;

import com.zenvidor.hongyan.android.function.recommend.broadcast.BroadcastMsgManager;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

class BroadcastListCallback implements HttpRequest.ApiCallback<List<BroadcastMsg>> {
    final SingleCallActivity activity;
    BroadcastListCallback(SingleCallActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(List<BroadcastMsg> list) {
        // The time is stamped for null and empty lists too, so lastBroadcastTime moves on every
        // successful reply.
        activity.lastBroadcastTime = System.currentTimeMillis();
        if (list != null && list.size() > 0) {
            activity.broadcastView.setVisibility(View.VISIBLE);
            BroadcastMsgManager.getInstance().setMessages(list);
        }
        // A request that was waiting, or a broadcast already on screen, is shown again; pending is
        // cleared so it fires once.
        if (activity.broadcastPending || activity.broadcastShowing) {
            activity.showBroadcast();
            activity.broadcastPending = false;
        }
    }
    @Override
    public void onFailure(RequestError error) {
        //失败后延时重试
        activity.mHandler.postDelayed(new BroadcastRetryTask(this), activity.broadcastRetryDelay);
    }
}
