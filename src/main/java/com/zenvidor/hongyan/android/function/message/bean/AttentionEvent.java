package com.zenvidor.hongyan.android.function.message.bean;

/**
 * EventBus event: the user has followed (attention true) or unfollowed a girl.
 */
public class AttentionEvent {

    private boolean attention;

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
