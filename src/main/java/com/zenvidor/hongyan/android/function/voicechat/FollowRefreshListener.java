/*
 * Fetches the rooms for the fragment's tagId on each pull-to-refresh and reports the outcome to
 * the list's DataSource.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.renrerel.devkit.recyclerview.DataSource;
import com.renrerel.devkit.recyclerview.RefreshListener;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.function.voicechat.request.RoomListRequest;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

/**
 * Loads the followed rooms into the list: the rooms, the empty view or the error view.
 */
class FollowRefreshListener implements RefreshListener {
    final FollowFragment fragment;

    FollowRefreshListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final DataSource refresher) {
        // The request is kept on the fragment, replacing any earlier one.
        fragment.roomRequest = new RoomListRequest(fragment.tagId, new HttpRequest.ApiCallback<List<VoiceChatRoomBean>>() {
            @Override
            public void onSuccess(List<VoiceChatRoomBean> rooms) {
                // An empty result goes to onEmpty rather than onLoaded, so the list shows its
                // empty view.
                if (rooms.isEmpty()) {
                    refresher.onEmpty();
                } else {
                    refresher.onLoaded(rooms);
                }
            }

            @Override
            public void onError(RequestError error) {
                // The error is toasted, and the list then switches to its error view.
                ToastUtils.showError(error);
                refresher.onError();
            }
        });
        fragment.roomRequest.execute();
    }
}
