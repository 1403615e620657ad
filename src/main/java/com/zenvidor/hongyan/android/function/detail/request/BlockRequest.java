package com.zenvidor.hongyan.android.function.detail.request;

/**
 * Blocks a girl (path block) or lifts the block (path unblock).
 */
public class BlockRequest extends BeautyActionRequest {

    public BlockRequest(ApiCallback<String> callback, String uid, boolean block) {
        super(block ? "block" : "unblock", callback, uid);
    }
}
