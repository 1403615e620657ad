package com.zenvidor.hongyan.android.function.detail.request;

/**
 * Follows a girl, or unfollows her when followed already (path follow).
 */
public class FollowRequest extends BeautyActionRequest {

    public FollowRequest(ApiCallback<String> callback, String uid) {
        super("follow", callback, uid);
    }
}
