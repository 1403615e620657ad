/*
 * Tracks vertical scrolling of the message list and keeps MessageListController.autoScroll in
 * step: any vertical movement sets it, and a downward scroll that brings the last item into view
 * clears it again.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.support.v7.widget.RecyclerView;

class ChatRoomScrollListener extends RecyclerView.OnScrollListener {

    final MessageListController listController;

    ChatRoomScrollListener(MessageListController listController) {
        super();
        this.listController = listController;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only vertical movement counts; a purely horizontal scroll, with dy 0, leaves autoScroll
        // as it was.
        if (0 != dy) {
            listController.autoScroll = true;
        }

        // When a downward scroll reaches the end, the flag is set and then cleared in the same
        // callback, so the end check wins.
        if (dy > 0) {
            int firstVisibleItemPos  = listController.layoutManager.findFirstVisibleItemPosition();
            int totalItemCount = listController.layoutManager.getItemCount();
            int visibleCount = listController.layoutManager.getChildCount();
            // For example, with 12 as the first visible item, 8 visible and 20 items, 12 + 8 >= 20
            // clears autoScroll.
            if ((firstVisibleItemPos + visibleCount) >= totalItemCount) {
                listController.autoScroll = false;
            }
        }
    }



}
