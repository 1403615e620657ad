/*
 * Copies the message list's current height into listController.height; if run before layout,
 * getHeight returns 0.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

class HeightMeasureTask implements Runnable {

    final MessageListController listController;

    HeightMeasureTask(MessageListController listController) {
        this.listController = listController;
    }

    @Override
    public void run() {
        listController.height = listController.recyclerView.getHeight();
    }



}
