package com.zenvidor.hongyan.android.function.voicechat.event;

import io.rong.imlib.model.Message;

/**
 * An IM message for the current room (or a private one) while the room screen is open.
 */
public class RongRoomMessageEvent {

    private final Message message;

    public RongRoomMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
