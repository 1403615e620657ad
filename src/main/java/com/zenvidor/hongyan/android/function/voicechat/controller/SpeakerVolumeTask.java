/*
 * Runs on one volume report. It maps the local speaker's uid 0 to the account uid, then flags each
 * seat with status 0 that is held by a loud speaker, and refreshes the seat adapter.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.voicechat.bean.MicroPosBean;
import com.zenvidor.hongyan.android.log.LogUtil;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Applies one batch of speaker volume readings: the seats of speakers above 60 get the voice
 * animation.
 */
class SpeakerVolumeTask implements Runnable {

    final ChatRoomController controller;
    final int volume;
    final IRtcEngineEventHandler.AudioVolumeInfo[] speakers;

    SpeakerVolumeTask(ChatRoomController controller, int volume, IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        this.controller = controller;
        this.volume = volume;
        this.speakers = speakers;
    }

    @Override
    public void run() {
        // Both checks use 60. A batch whose volume is 60 or less is skipped whole, even if one
        // speaker in it reads 90.
        if(volume > 60) {
            for(int i=0;i<speakers.length;i++) {
                // uid 0 stands for the local user
                if(speakers[i].uid == 0) {
                    // Rewrites the passed array in place, so the account uid replaces 0 in it for
                    // anyone else holding the array.
                    speakers[i].uid = Integer.valueOf(AccountManager.getInstance().getUserInfo().getUid());
                }
                LogUtil.debug(ChatRoomController.TAG,"speaker uid:"+speakers[i].uid+",speaker vol:"+speakers[i].volume+",num:"+i);
                //执行说话动画
                if(controller.micPosList != null && speakers[i].volume > 60 && controller.micView!=null) {
                    for(int j=0;j<controller.micPosList.size();j++) {
                        MicroPosBean posBean = controller.micPosList.get(j);
                        // Example: local uid 1001 reading 90 in a batch of 80 turns on the
                        // animation for the seat whose uid is 1001 and status 0. The adapter
                        // refreshes once for each matching seat.
                        if(posBean.getUid() == speakers[i].uid && controller.micPosList.get(j).getStatus() == 0) {
                            posBean.setDoShowVoiceAnim(true);
                            controller.micAdapter.refresh();
                        }
                    }
                }
            }
        }
    }
}
