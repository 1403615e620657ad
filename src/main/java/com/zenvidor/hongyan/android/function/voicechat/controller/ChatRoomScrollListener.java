package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the message list's autoScroll flag in step with the user's scrolling.
 */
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
        // Any vertical movement sets autoScroll to true. A downward scroll (dy > 0) that reaches
        // the end clears it again in the same call.
        if (0 != dy) {
            listController.autoScroll = true;
        }

        if (dy > 0) {
            int lastCompletelyVisibleItemPos  = listController.layoutManager.e();
            int totalItemCount = listController.layoutManager.j();
            int visibleCount = listController.layoutManager.I();
            // For example, with 12 from e(), 8 from I() and 20 from j(), 12 + 8 >= 20 clears
            // autoScroll.
            if ((lastCompletelyVisibleItemPos + visibleCount) >= totalItemCount) {
                listController.autoScroll = false;
            }
        }
    }



}
