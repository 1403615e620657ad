package com.zenvidor.hongyan.android.function.voicechat.message;

import io.rong.imlib.model.MessageContent;

/**
 * Room IM message: a user was put out of the room.
 */
public class KickOffUserMessage extends MessageContent {

    private final int userID;

    public KickOffUserMessage(int userID) {
        this.userID = userID;
    }

    public int getUserID() {
        return userID;
    }
}
