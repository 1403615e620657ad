package com.zenvidor.hongyan.android.function.message.bean;

/**
 * EventBus event: the user has followed (attention true) or unfollowed the girl uid.
 */
public class AttentionEvent {

    private boolean attention;
    private String uid;

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
