package com.zenvidor.hongyan.android.function.message.bean;

/**
 * One conversation of the list: the partner and the last message, from the server.
 */
public class ConversationBean {
    private String uid;
    private String nickname;
    private String last_msg;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLast_msg() {
        return last_msg;
    }
}
