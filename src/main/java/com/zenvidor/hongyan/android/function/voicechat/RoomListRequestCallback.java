package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

class RoomListRequestCallback implements HttpRequest.ApiCallback<List<VoiceChatRoomBean>> {
    final ChatRoomListFragment fragment;
    /**
     * Holds the tag id passed by loadRooms, not a list position. showRooms uses it to tag the
     * placeholder.
     */
    final int position;

    RoomListRequestCallback(ChatRoomListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(List<VoiceChatRoomBean> birdRoomBeans) {
        // The rooms are shown before the refresh is finished, so the list is updated when the
        // header closes.
        fragment.showRooms(birdRoomBeans, this.position);
        fragment.finishRefresh(true);
    }

    @Override
    public void onError(RequestError requestError) {
        ToastUtils.show(requestError.getErrorMessage());
        this.fragment.finishRefresh(false);
    }
}
