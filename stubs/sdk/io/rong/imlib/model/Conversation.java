// Stand-in for RongCloud IMLib's Conversation: a conversation's type and target.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE, CHATROOM }

    private final String targetId;

    public Conversation(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
