/*
 * On click, jumps the message list to its bottom and then removes the hint view from the layout.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MessageListController listController;

    CloseClickListener(MessageListController listController) {
        this.listController = listController;
    }

    @Override
    public void onClick(View view) {
        listController.scrollToBottom();
        listController.hintView.setVisibility(View.GONE);
    }
}
