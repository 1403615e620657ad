package com.zenvidor.hongyan.android.function.voicechat.controller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * The current room's chat: every room message passes through here, and the text lines are kept
 * for the message list (they outlive the room screen while the room goes on).
 */
public class MessageDispatcher {

    /** The users heard speaking in the room. */
    public static class SpeakingTracker {
        final Set<Integer> speaking = new HashSet<>();

        public void markSpeaking(int uid) {
            speaking.add(uid);
        }
    }

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    final List<TextMessage> messages = new ArrayList<>();
    private final SpeakingTracker speakingTracker = new SpeakingTracker();
    MessageListController listController;

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public SpeakingTracker getSpeakingTracker() {
        return speakingTracker;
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
        speakingTracker.speaking.clear();
        clear();
    }

    private void changed() {
        if (listController != null) {
            listController.onMessagesChanged();
        }
    }
}
