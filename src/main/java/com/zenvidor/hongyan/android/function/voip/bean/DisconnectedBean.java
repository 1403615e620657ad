package com.zenvidor.hongyan.android.function.voip.bean;

/** Payload of a call refusal sent to the caller. */
public class DisconnectedBean {

    private final int type;

    public DisconnectedBean(int type) {
        this.type = type;
    }
}
