/*
 * When the room dialog is confirmed, hands over to ChatRoomActivity.handleBack with false as its
 * argument.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import com.zenvidor.hongyan.android.function.voicechat.ChatRoomActivity;
import com.zenvidor.hongyan.android.function.voicechat.ui.RoomDialog;

class RoomDialogCallback implements RoomDialog.RoomDialogListener {

    final ChatRoomController controller;

    RoomDialogCallback(ChatRoomController controller) {
        this.controller = controller;
    }

    /**
     * controller.activity must be a ChatRoomActivity, or the cast throws.
     */
    @Override
    public void onConfirm() {
        ((ChatRoomActivity) controller.activity).handleBack(false);
    }
}
