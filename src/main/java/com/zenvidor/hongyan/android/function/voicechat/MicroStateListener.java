/*
 * Callbacks for mic seat changes, seat updates and speaker volume in a voice room.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.MicroPosBean;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 麦位状态相关的监听
 */

public interface MicroStateListener {
    /**
     * 麦位变化
     */
    void onMicroStateChanged(int userId, int num, int status);
    /**
     * 麦位信息更新
     */
    void onMicroUpdated(int mic, MicroPosBean microBean);

    /**
     * Receives the speaker array and total volume in the form Agora's IRtcEngineEventHandler
     * reports them.
     */
    void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
}
