/*
 * Opens a hot room when its carousel card is tapped, passing the room's id to RoomEnterHelper with
 * the context taken from the card's own view.
 */
package com.zenvidor.hongyan.android.function.voicechat.roomlist;

import android.view.View;

import com.zenvidor.hongyan.android.function.voicechat.RoomEnterHelper;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;

class RoomItemClickListener implements View.OnClickListener {

    final HotRoomDelegate.HotRoomsAdapter.HotRoomViewHolder holder;
    final VoiceChatRoomBean room;

    RoomItemClickListener(HotRoomDelegate.HotRoomsAdapter.HotRoomViewHolder holder, VoiceChatRoomBean room) {
        this.holder = holder;
        this.room = room;
    }

    @Override
    public void onClick(View view) {
        // The room is fixed at bind time; only the context is read at click time.
        RoomEnterHelper.enter(holder.itemView.getContext(), room.getId());
    }
}
