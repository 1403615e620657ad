/*
 * Joins the room's voice channel in the audience role, using the channel key and name from
 * roomDetail and the signed-in account's uid.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.text.TextUtils;

import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.log.LogUtil;

import io.agora.rtc.Constants;

class JoinChannelTask implements Runnable {

    final ChatRoomController controller;

    JoinChannelTask(ChatRoomController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String uid = AccountManager.getInstance().getUserInfo().getUid();
        // Without a uid the task ends quietly and no channel is joined.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // join as audience
        controller.rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        // The uid must parse as a decimal int, or Integer.valueOf throws; the join result is only
        // logged, never checked.
        int joinResult = controller.rtcEngine.joinChannel(controller.roomDetail.getChannel_key(),controller.roomDetail.getChannel_name(),"",Integer.valueOf(uid));
        LogUtil.debug("dev","channelkey:"+controller.roomDetail.getChannel_name()+",joinResult:"+joinResult);
    }
}
