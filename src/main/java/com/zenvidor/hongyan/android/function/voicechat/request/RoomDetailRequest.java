package com.zenvidor.hongyan.android.function.voicechat.request;

import org.json.JSONObject;

/**
 * Loads a room's detail (a ChatRoomDetailBean as JSON).
 */
public class RoomDetailRequest extends RoomRequest {

    public RoomDetailRequest(int roomId, ApiCallback<JSONObject> callback) {
        super("room/detail", callback, "room_id", roomId);
    }
}
