/*
 * View type 0 takes one of ChatRoomListFragment's two grid spans, and every other type takes both.
 * The adapter must already be set when layout asks.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.support.v7.widget.GridLayoutManager;

class ListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ChatRoomListFragment fragment;

    ListSpanSizeLookup(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int pos) {
        return this.fragment.adapter.getItemViewType(pos) != 0 ? 2 : 1;
    }
}
