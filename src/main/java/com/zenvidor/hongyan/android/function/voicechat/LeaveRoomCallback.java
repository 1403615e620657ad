package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * Handles the request sent from close(). Both outcomes are ignored, because local room state is
 * already torn down by then.
 */
class LeaveRoomCallback implements HttpRequest.ApiCallback<JSONObject> {
    final FloatingRoomWindow owner;

    LeaveRoomCallback(FloatingRoomWindow window) {
        this.owner = window;
    }


    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onError(RequestError requestError) {

    }
}
