package com.zenvidor.hongyan.android.function.voicechat.event;

import io.rong.imlib.model.Message;

/**
 * An IM message for the current room (or a private one) while the room screen is not open.
 */
public class RongMessageEvent {

    private final Message message;

    public RongMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
