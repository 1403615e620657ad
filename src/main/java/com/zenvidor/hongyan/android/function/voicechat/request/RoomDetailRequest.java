package com.zenvidor.hongyan.android.function.voicechat.request;

import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import org.json.JSONObject;

/**
 * Loads a room's detail (a ChatRoomDetailBean as JSON).
 */
public class RoomDetailRequest extends JsonRequest {

    public RoomDetailRequest(int roomId, ApiCallback<JSONObject> callback) {
        super("room/detail", callback, "room_id", roomId);
    }
}
