package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import io.rong.message.TextMessage;


/**
 * The room's message list. It follows new lines while the user is at the bottom; once the user
 * scrolls away (autoScroll set) a new line shows the hint instead, and the hint goes back down.
 * A tap on the list counts as a tap on the content around it.
 */
public class MessageListController {

    boolean autoScroll;
    final LinearLayoutManager layoutManager;
    final GestureDetector gestureDetector;
    final RecyclerView recyclerView;
    int height;
    final View hintView;
    private final TextAdapter<TextMessage> adapter;

    public MessageListController(RecyclerView recyclerView, View hintView) {
        this.recyclerView = recyclerView;
        this.hintView = hintView;
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        adapter = new TextAdapter<>(MessageDispatcher.getInstance().messages, new TextAdapter.ItemText<TextMessage>() {
            @Override
            public String textOf(TextMessage message) {
                return message.getContent();
            }
        }, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ChatRoomScrollListener(this));
        recyclerView.setOnTouchListener(new ChatRoomTouchListener(this));
        hintView.setOnClickListener(new CloseClickListener(this));
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return ((View) MessageListController.this.recyclerView.getParent()).performClick();
            }
        });
        recyclerView.post(new HeightMeasureTask(this));
        MessageDispatcher.getInstance().listController = this;
        scrollToBottom();
    }

    void onMessagesChanged() {
        adapter.refresh();
        if (autoScroll) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        autoScroll = false;
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
