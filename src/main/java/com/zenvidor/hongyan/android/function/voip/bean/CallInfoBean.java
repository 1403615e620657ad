package com.zenvidor.hongyan.android.function.voip.bean;

import java.io.Serializable;

/** A call the server has set up: the voice channel to join, with its token and our uid there. */
public class CallInfoBean implements Serializable {

    private String channel_name;
    private String token;
    private int uid;

    public String getChannel_name() {
        return channel_name;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }
}
