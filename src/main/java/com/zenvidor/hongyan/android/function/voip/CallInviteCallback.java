package com.zenvidor.hongyan.android.function.voip;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.voicechat.CallReceiptWindow;
import com.zenvidor.hongyan.android.function.voicechat.ChatRoomManager;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

import io.agora.AgoraAPI;

/**
 * The signed-in user's receiver of call invitations: the call (a VoipBean in the extra) rings in
 * the overlay while in a voice room (on its screen or in the floating window), on the
 * incoming-call screen otherwise. The caller's cancel ends the ringing call as a hang-up.
 */
public class CallInviteCallback extends AgoraAPI.CallBack {

    @Override
    public void onInviteReceived(String channelID, String account, int uid, String extra) {
        Context context = sfApplication.getAppContext();
        VoipBean voipBean = new Gson().fromJson(extra, VoipBean.class);
        if (ChatRoomManager.getInstance().isInRoom() && FloatingPermissionCompat.get().check(context)) {
            CallReceiptWindow.show(context, voipBean);
        } else {
            PhoneReceiptActivity.start(context, voipBean);
        }
    }

    @Override
    public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
        VoipCallListener listener = VoipCallManager.getInstance().listener;
        if (listener != null) {
            listener.onCallEnd(CallEndReason.HANG_UP);
        }
    }
}
