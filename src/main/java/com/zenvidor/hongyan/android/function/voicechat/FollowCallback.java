/*
 * Request for following or unfollowing a chat room, bound to the detail fragment. A result toasts
 * the chosen state, stores it in roomDetail, refreshes the follow view and, when asked, makes the
 * hosting ChatRoomActivity go back.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.app.Activity;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.ActivityJsonRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

class FollowCallback extends ActivityJsonRequest<JSONObject> {
    final int followState;
    final boolean refreshRoom;
    final ChatRoomDetailFragment fragment;

    FollowCallback(ChatRoomDetailFragment fragment, Activity activity, int followState, boolean refreshRoom) {
        super(activity);
        this.fragment = fragment;
        this.followState = followState;
        this.refreshRoom = refreshRoom;
    }

    @Override
    public void onError(RequestError requestError) {
        ToastUtils.show(requestError.getErrorMessage());
    }

    @Override
    public void onResult(JSONObject result) {
        // followState 1 means follow; any other value is treated as unfollow.
        if (followState == 1) ToastUtils.show(R.string.attention_success);
        else ToastUtils.show(R.string.msg_remove_attention);
        fragment.roomDetail.setIs_followed(followState);
        fragment.updateFollowState(followState);
        // When refreshRoom is true, the fragment's activity must be a ChatRoomActivity or the cast
        // fails.
        if (refreshRoom) {
            ((ChatRoomActivity) fragment.getActivity()).handleBack(false);
        }
    }
}
