package com.zenvidor.hongyan.android.function.voicechat.controller;

import com.zenvidor.hongyan.android.function.voicechat.ChatRoomManager;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * Handles the server's answer to a request to take seat seatIndex, whose seat number is seatNum.
 */
class SeatRequestCallback implements HttpRequest.ApiCallback<JSONObject> {

    final ChatRoomController controller;
    final int seatNum;
    final int allowVoice;
    final int seatIndex;

    SeatRequestCallback(ChatRoomController controller, int seatNum, int allowVoice, int seatIndex) {
        this.controller = controller;
        this.seatNum = seatNum;
        this.allowVoice = allowVoice;
        this.seatIndex = seatIndex;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // This must come before the next line, which reads controller.seatNum back. All of this
        // state changes only after the server accepts.
        controller.seatNum = seatNum;
        ChatRoomManager.getInstance().setPosition(controller.seatNum);
        controller.showFollowIcon(true);
        controller.setAllowVoice(allowVoice != 0);
        controller.joinSeat(seatIndex);
    }

    @Override
    public void onFailure(RequestError error) {
        // Codes 2, 3 and 4 get their own handling: room full, a message dialog and a kick dialog.
        // Any other code falls back to a toast.
        if (error.getCode() == 2) {
            controller.onRoomFull();
        } else if (error.getCode() == 3) {
            controller.showDialog(error.getMessage());
        } else if (error.getCode() == 4) {
            controller.showKickDialog(error.getMessage());
        } else {
            ToastUtils.show(error.getMessage());
        }
    }

}
