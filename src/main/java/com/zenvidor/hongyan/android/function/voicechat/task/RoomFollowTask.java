/*
 * Sends the follow or unfollow request for roomId with the given state, and lets callers check
 * whether that request is still in progress.
 */
package com.zenvidor.hongyan.android.function.voicechat.task;

import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import org.json.JSONObject;

/**
 * Follows (state 1) or unfollows (state 0) a room.
 */
public class RoomFollowTask extends JsonRequest {

    public RoomFollowTask(int roomId, int state, ApiCallback<JSONObject> callback) {
        super("room/follow", callback, "room_id", roomId, "state", state);
    }

    public boolean isRunning() {
        return isLoading();
    }
}
