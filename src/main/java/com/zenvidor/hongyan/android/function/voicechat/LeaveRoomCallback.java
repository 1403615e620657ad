package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * Handles the leave request sent from ChatRoomManager.leaveRoom(). Both outcomes are ignored,
 * because local room state is already torn down by then.
 */
class LeaveRoomCallback implements HttpRequest.ApiCallback<JSONObject> {

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onError(RequestError requestError) {

    }
}
