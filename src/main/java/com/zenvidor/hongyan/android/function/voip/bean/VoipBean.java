/*
 * Carries one call's details between screens and to the server. It is Serializable so it can
 * travel as an Intent extra. Gson fills it from the invitation's JSON by field name, so the field
 * names must match those JSON keys.
 */
package com.zenvidor.hongyan.android.function.voip.bean;

import java.io.Serializable;

/**
 * One call: the other side, the type (1 video, 0 voice), the channel and where it was started.
 */
public class VoipBean implements Serializable {

    private String target_uid;
    private String target_header;
    private String target_nickname;
    private String channel_name;
    /**
     * Holds a CallType value: 0 for audio, 1 for video.
     */
    private int chat_type;
    /**
     * Only written here through setSource; no getter reads it back.
     */
    private int source;

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getTarget_header() {
        return target_header;
    }

    public String getTarget_nickname() {
        return target_nickname;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
