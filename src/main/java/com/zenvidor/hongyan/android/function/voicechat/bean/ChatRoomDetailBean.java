package com.zenvidor.hongyan.android.function.voicechat.bean;

import java.io.Serializable;

/**
 * A voice room as the server describes it (filled by Gson, so the field names are the JSON keys).
 * is_followed is 1 when the user follows the room.
 */
public class ChatRoomDetailBean implements Serializable {

    private int room_id;
    private String room_name;
    private int is_followed;
    private String room_picture;
    private String room_subtitle;
    private int heartbeat_interval;
    private String channel_key;
    private String channel_name;

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public String getRoom_picture() {
        return room_picture;
    }

    public String getRoom_subtitle() {
        return room_subtitle;
    }

    /** Seconds between two heartbeats. */
    public int getHeartbeat_interval() {
        return heartbeat_interval;
    }

    public String getChannel_key() {
        return channel_key;
    }

    public String getChannel_name() {
        return channel_name;
    }
}
