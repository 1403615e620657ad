/*
 * Handles ChatRoomListFragment's room loads. On success it shows the rooms (a placeholder when
 * empty) and ends the refresh as successful. On error it shows the message and ends the refresh as
 * failed.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

class RoomListRequestCallback implements HttpRequest.ApiCallback<List<VoiceChatRoomBean>> {
    final ChatRoomListFragment fragment;
    /**
     * The tag id passed by loadRooms. showRooms uses it to tag the placeholder.
     */
    final int tagId;

    RoomListRequestCallback(ChatRoomListFragment fragment, int tagId) {
        this.fragment = fragment;
        this.tagId = tagId;
    }

    @Override
    public void onSuccess(List<VoiceChatRoomBean> rooms) {
        // The list is filled before finishRefresh, so the header reports done after the new data
        // is in place.
        fragment.showRooms(rooms, this.tagId);
        fragment.finishRefresh(true);
    }

    @Override
    public void onError(RequestError requestError) {
        ToastUtils.show(requestError.getErrorMessage());
        this.fragment.finishRefresh(false);
    }
}
