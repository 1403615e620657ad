package com.zenvidor.hongyan.android.function.voicechat.message;

import io.rong.imlib.model.MessageContent;

/**
 * Room IM message: a user's account was locked.
 */
public class PadLockMessage extends MessageContent {

    private final int userID;

    public PadLockMessage(int userID) {
        this.userID = userID;
    }

    public int getUserID() {
        return userID;
    }
}
