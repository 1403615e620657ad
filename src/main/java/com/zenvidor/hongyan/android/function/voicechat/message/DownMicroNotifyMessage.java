package com.zenvidor.hongyan.android.function.voicechat.message;

import io.rong.imlib.model.MessageContent;

/**
 * Room IM message: the user on a mic seat was taken down from it.
 */
public class DownMicroNotifyMessage extends MessageContent {

    private final int microID;

    public DownMicroNotifyMessage(int microID) {
        this.microID = microID;
    }

    public int getMicroID() {
        return microID;
    }
}
