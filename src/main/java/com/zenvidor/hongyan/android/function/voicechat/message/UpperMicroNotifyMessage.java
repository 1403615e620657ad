package com.zenvidor.hongyan.android.function.voicechat.message;

import io.rong.imlib.model.MessageContent;

/**
 * Room IM message: a user was put on a mic seat.
 */
public class UpperMicroNotifyMessage extends MessageContent {

    private final int userID;
    private final int microID;

    public UpperMicroNotifyMessage(int userID, int microID) {
        this.userID = userID;
        this.microID = microID;
    }

    public int getUserID() {
        return userID;
    }

    public int getMicroID() {
        return microID;
    }
}
