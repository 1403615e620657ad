package com.zenvidor.hongyan.android.function.voicechat.bean;

import com.renrerel.devkit.recyclerview.ListItem;

/**
 * A room of the room lists (filled by Gson). A placeholder stands for an empty list of a tag;
 * hotNumber is the rank 1..3 in the hot carousel, 0 elsewhere.
 */
public class VoiceChatRoomBean implements ListItem {
    private int id;
    private String name;
    private String picture;
    private int online_users;
    private int under_pk;
    private int tag_id;
    private boolean placeholder;
    private int hotNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getOnline_users() {
        return online_users;
    }

    public int getUnder_pk() {
        return under_pk;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public int getHotNumber() {
        return hotNumber;
    }

    public void setHotNumber(int hotNumber) {
        this.hotNumber = hotNumber;
    }
}
