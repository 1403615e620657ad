package com.zenvidor.hongyan.android.function.voicechat.bean;

/**
 * A room tag (filled by Gson): its id picks the rooms of RoomListRequest.
 */
public class VoiceChatTagBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
