/*
 * Sets grid cell widths for ChatRoomFragment: ad and hot-row items take two spans, and any other
 * item takes one. It indexes fragment.items directly, so that list must match what the adapter
 * shows at the same positions.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.support.v7.widget.GridLayoutManager;

import com.zenvidor.hongyan.android.function.voicechat.bean.RoomListItemAdBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomListItemHotBean;

/**
 * @func 用于广告和热门等每行只占一行的item
 */
class ChatRoomSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ChatRoomFragment fragment;

    ChatRoomSpanSizeLookup(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        Object obj = this.fragment.items.get(position);
        if (!(obj instanceof RoomListItemAdBean) && !(obj instanceof RoomListItemHotBean)) {
            return 1;
        }
        return 2;
    }
}
