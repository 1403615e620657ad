/*
 * Lists voice rooms filtered by tag. Once the view exists it loads the tags and builds one
 * selectable text view per tag, and selecting a tag refreshes the room grid.
 * RoomListRefreshHandler runs each refresh, whether it comes from a pull or from a tag selection.
 * The helper handlers and callbacks receive this fragment, and its package-visible fields are what
 * they can reach.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerel.devkit.recyclerview.ListItem;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatTagBean;
import com.zenvidor.hongyan.android.function.voicechat.request.RoomListRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.function.voicechat.roomlist.HotRoomDelegate;
import com.zenvidor.hongyan.android.function.voicechat.roomlist.RoomAdItemDelegate;
import com.zenvidor.hongyan.android.function.voicechat.roomlist.VoiceRoomItemDelegate;
import com.zenvidor.hongyan.android.utils.recyclerview.HuaHuoRecyclerView;
import com.zenvidor.hongyan.android.view.CustomPtrHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice rooms by tag: a row of tags over the list of the selected tag (hot carousel, ad
 * banner, then the rooms in two columns).
 */
public class ChatRoomFragment extends BaseFragment {

    final List<ListItem> items = new ArrayList<>();
    HuaHuoRecyclerView<ListItem> recyclerView;
    VoiceChatTagBean currentTag;
    RoomListRequest roomListRequest;
    private LinearLayout tagLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_room, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        tagLayout = v.findViewById(R.id.ll_tags);
        recyclerView = v.findViewById(R.id.rv_rooms);
        recyclerView.setupAdapter(new HotRoomDelegate(), new RoomAdItemDelegate(), new VoiceRoomItemDelegate());
        // A grid of two spans; ChatRoomSpanSizeLookup, given this fragment, sets how many spans
        // each item takes.
        recyclerView.setLayoutManagerWithSpan(new GridLayoutManager(getActivity(), 2), new ChatRoomSpanSizeLookup(this));
        recyclerView.setHeaderHandler(new CustomPtrHeader(getContext()));
        recyclerView.setOnRefresh(new RoomListRefreshHandler(this));
        // Tags are requested once per view creation; the callback is handed this fragment.
        new JsonRequest("room/tags", new RoomTagLoadCallback(this)).fetch();
    }

    /** Shows the tags and selects the default one, which loads its rooms. */
    void showTags(List<VoiceChatTagBean> tags, int defaultTagId) {
        tagLayout.removeAllViews();
        for (final VoiceChatTagBean tag : tags) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_room_tag, tagLayout, false);
            view.setText(tag.getName());
            // Each view carries its tag object, which selectTag compares by identity to mark the
            // selected one.
            view.setTag(tag);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTag(tag);
                }
            });
            tagLayout.addView(view);
        }
        // Every tag whose id equals defaultTagId is selected in turn; if none matches, no tag is
        // selected and no rooms load.
        for (VoiceChatTagBean tag : tags) {
            if (tag.getId() == defaultTagId) {
                selectTag(tag);
            }
        }
    }

    private void selectTag(VoiceChatTagBean tag) {
        // Set before the refresh below, so a refresh started here already sees the new tag.
        currentTag = tag;
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            tagLayout.getChildAt(i).setSelected(tagLayout.getChildAt(i).getTag() == tag);
        }
        // The pull layout starts no refresh unless idle; then the tag's rooms are loaded here.
        RoomListRequest running = roomListRequest;
        recyclerView.autoRefreshImmediately();
        // The identity check works only if each started refresh stores a new request in
        // roomListRequest; an unchanged reference means none began, so the handler is run
        // directly.
        if (roomListRequest == running) {
            new RoomListRefreshHandler(this).onRefresh(recyclerView);
        }
    }
}
