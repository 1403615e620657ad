/*
 * Enters a room in two steps: a detail request by room id, then the room screen started with the
 * parsed detail. A failed request shows the error message as a toast and opens nothing.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.request.RoomDetailRequest;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * Opens a room by its id: loads the room's detail, then the room screen.
 */
public class RoomEnterHelper {

    public static void enter(final Context context, int roomId) {
        new RoomDetailRequest(roomId, new HttpRequest.ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Gson maps the JSON keys straight onto ChatRoomDetailBean's fields, so a key
                // missing from the answer leaves that field at 0 or null.
                ChatRoomActivity.start(context, new Gson().fromJson(data.toString(), ChatRoomDetailBean.class));
            }

            @Override
            public void onError(RequestError error) {
                ToastUtils.show(error.getMessage());
            }
        }).fetch();
    }

    /**
     * Behaves exactly like enter; both names lead to the same single request.
     */
    public static void enterRoom(Context context, int roomId) {
        enter(context, roomId);
    }
}
