/*
 * An immutable value: the three fields are set once in the constructor. MessageSendRequest sends
 * only to_uid and content; the id is not part of that request.
 */
package com.zenvidor.hongyan.android.function.message.bean;

/**
 * A message stored in MessageDatabase until the server has taken it.
 */
public class ConversationMessage {
    private final long id;
    private final String to_uid;
    private final String content;

    public ConversationMessage(long id, String to_uid, String content) {
        this.id = id;
        this.to_uid = to_uid;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getContent() {
        return content;
    }
}
