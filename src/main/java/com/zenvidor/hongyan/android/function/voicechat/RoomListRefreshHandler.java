/*
 * Refresh listener for ChatRoomFragment. Each refresh builds a RoomListRequest for the current
 * tag's id, with a RoomListLoadCallback tied to the given DataSource, and stores it in
 * fragment.roomListRequest.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.request.RoomListRequest;
import com.renrerel.devkit.recyclerview.DataSource;
import com.renrerel.devkit.recyclerview.RefreshListener;

class RoomListRefreshHandler implements RefreshListener {
    final ChatRoomFragment fragment;

    RoomListRefreshHandler(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(DataSource refresher) {
        // With no tag selected it returns without loading or notifying the DataSource.
        if (this.fragment.currentTag != null) {
            this.fragment.roomListRequest = new RoomListRequest(this.fragment.currentTag.getId(),
                    new RoomListLoadCallback(this, refresher));
            if (!this.fragment.roomListRequest.isLoading()) {
                this.fragment.roomListRequest.execute();
            }
        }
    }
}
