package com.zenvidor.hongyan.android.function.voicechat.bean;

import com.renrerel.devkit.recyclerview.ListItem;

import java.util.List;

/**
 * The hot row of the room list: the first rooms, shown as a carousel.
 */
public class RoomListItemHotBean implements ListItem {
    private final List<VoiceChatRoomBean> hotData;

    public RoomListItemHotBean(List<VoiceChatRoomBean> hotData) {
        this.hotData = hotData;
    }

    public List<VoiceChatRoomBean> getHotData() {
        return hotData;
    }
}
