package com.zenvidor.hongyan.android.function.message.bean;

import java.util.Date;

/**
 * A record that the user opened a beauty's chat, and when.
 */
public class EntryBeautyBean {
    private final String beauty_id;
    private final Date timestamp;

    public EntryBeautyBean(String beauty_id, Date timestamp) {
        this.beauty_id = beauty_id;
        this.timestamp = timestamp;
    }

    public String getBeauty_id() {
        return beauty_id;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
