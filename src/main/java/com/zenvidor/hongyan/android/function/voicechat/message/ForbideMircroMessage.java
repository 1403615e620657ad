package com.zenvidor.hongyan.android.function.voicechat.message;

import io.rong.imlib.model.MessageContent;

/**
 * Room IM message: a mic seat was muted (forbidden != 0) or opened again (0).
 */
public class ForbideMircroMessage extends MessageContent {

    private final int microID;
    private final int forbidden;

    public ForbideMircroMessage(int microID, int forbidden) {
        this.microID = microID;
        this.forbidden = forbidden;
    }

    public int getMicroID() {
        return microID;
    }

    public int getForbidden() {
        return forbidden;
    }
}
