package com.zenvidor.hongyan.android.function.voicechat.controller;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * The current room's chat: every message sent to the room passes through here, and the text
 * lines are kept for the message list (they outlive the room screen while the room goes on).
 */
public class MessageDispatcher {

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    final List<TextMessage> messages = new ArrayList<>();
    MessageListController listController;

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(MessageContent content) {
        if (content instanceof TextMessage) {
            messages.add((TextMessage) content);
            changed();
        }
    }

    /** Empties the chat, as the room's clean-channel message asks. */
    public void clear() {
        messages.clear();
        changed();
    }

    /** Starts afresh for a new room. */
    public void reset() {
        clear();
    }

    private void changed() {
        if (listController != null) {
            listController.onMessagesChanged();
        }
    }
}
