/*
 * Passes every touch on the chat list to the controller's gesture detector without consuming the
 * touch.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.view.MotionEvent;
import android.view.View;

class ChatRoomTouchListener implements View.OnTouchListener {

    final MessageListController listController;

    ChatRoomTouchListener(MessageListController listController) {
        this.listController = listController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listController.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view still handles it itself, for
        // example by scrolling.
        return false;
    }



}
