package com.zenvidor.hongyan.android.function.voip;

/** Kind of a call; the value is the chat_type the server and VoipBean use. */
public enum CallType {
    AUDIO(0), VIDEO(1);

    private final int value;

    CallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
