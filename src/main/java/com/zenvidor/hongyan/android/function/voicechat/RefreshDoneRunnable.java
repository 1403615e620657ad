/*
 * Ends ChatRoomListFragment's pull-to-refresh. finishRefresh posts it 300 ms after setting the
 * result status.
 */
package com.zenvidor.hongyan.android.function.voicechat;

class RefreshDoneRunnable implements Runnable {
    final ChatRoomListFragment fragment;

    RefreshDoneRunnable(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.refreshComplete();
    }
}
