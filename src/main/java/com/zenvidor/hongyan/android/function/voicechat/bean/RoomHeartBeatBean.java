package com.zenvidor.hongyan.android.function.voicechat.bean;

import java.util.List;

/**
 * The server's answer to a room heartbeat: the room's name, who is online and its mic seats.
 */
public class RoomHeartBeatBean {

    private String room_name;
    private int online_users;
    private List<MicroPosBean> microphones;

    public String getRoom_name() {
        return room_name;
    }

    public int getOnline_users() {
        return online_users;
    }

    public List<MicroPosBean> getMicrophones() {
        return microphones;
    }
}
