/*
 * Pull-to-refresh handler for ChatRoomListFragment that runs the fragment's existing room request
 * again.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RoomListPtrHandler implements PtrHandler {
    final ChatRoomListFragment fragment;

    RoomListPtrHandler(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reuses the request from loadRooms, with the same tag and callback. It does nothing
        // before the first load or while a load is running.
        if (this.fragment.roomRequest != null && !this.fragment.roomRequest.isLoading()) {
            this.fragment.roomRequest.execute();
        }
    }
}
