package com.zenvidor.hongyan.android.function.voicechat.bean;

import com.renrerel.devkit.recyclerview.ListItem;

/**
 * The ad banner row of the room list.
 */
public class RoomListItemAdBean implements ListItem {
}
