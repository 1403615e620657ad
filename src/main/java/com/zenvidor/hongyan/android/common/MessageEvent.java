package com.zenvidor.hongyan.android.common;

import io.rong.imlib.model.Message;

/**
 * An IM message the app has received.
 */
public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
