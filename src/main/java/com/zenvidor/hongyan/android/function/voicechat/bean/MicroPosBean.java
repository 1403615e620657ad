package com.zenvidor.hongyan.android.function.voicechat.bean;

/**
 * One mic seat: its number, the user on it (uid 0 when empty) and its status (0 open, 1 muted).
 */
public class MicroPosBean {

    private int num;
    private int uid;
    private int status;
    private transient boolean doShowVoiceAnim;

    public int getNum() {
        return num;
    }

    public int getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDoShowVoiceAnim() {
        return doShowVoiceAnim;
    }

    public void setDoShowVoiceAnim(boolean doShowVoiceAnim) {
        this.doShowVoiceAnim = doShowVoiceAnim;
    }
}
