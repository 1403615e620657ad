/*
 * A tap on the floating window opens the full room for roomDetail's id. It then calls hide(true),
 * which removes the window but stays in the room.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

class FloatViewClickListener implements View.OnClickListener {
    final FloatingRoomWindow owner;

    FloatViewClickListener(FloatingRoomWindow window) {
        this.owner = window;
    }

    @Override
    public void onClick(View v) {
        RoomEnterHelper.enterRoom(this.owner.context, this.owner.roomDetail.getRoom_id());
        owner.hide(true);
    }
}
