/*
 * Lists the rooms for one tag in a two-column grid whose root view is a HuaHuoRecyclerView.
 * onViewCreated reads "tag_id" from the arguments, sets the item delegate, layout, spacing and
 * pull header, and registers FollowRefreshListener. It then posts FollowRefreshRunnable to the
 * view's queue. tagId is kept in a package-private field so other classes in the package can read
 * it.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.function.voicechat.roomlist.VoiceRoomItemDelegate;
import com.zenvidor.hongyan.android.function.voicechat.request.RoomListRequest;
import com.zenvidor.hongyan.android.utils.recyclerview.HuaHuoRecyclerView;
import com.zenvidor.hongyan.android.view.CustomPtrHeader;
import com.renrerel.devkit.recyclerview.ListItem;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

public class FollowFragment extends BaseFragment  {
    int tagId;

    HuaHuoRecyclerView<ListItem> recyclerView;

    RoomListRequest roomRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_room_follow, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.tagId = this.getArguments().getInt("tag_id");

        // The inflated layout's root must be the HuaHuoRecyclerView itself, or this cast throws.
        this.recyclerView = (HuaHuoRecyclerView<ListItem>) v;
        this.recyclerView.setupAdapter(new ItemProvider[]{new VoiceRoomItemDelegate()});
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        this.recyclerView.addItemDecoration(new FollowItemDecoration());
        this.recyclerView.setHeaderHandler(new CustomPtrHeader(this.getContext()));
        this.recyclerView.setOnRefresh(new FollowRefreshListener(this));

        // post runs the runnable later on the view's message queue, after onViewCreated has
        // returned.
        recyclerView.post(new FollowRefreshRunnable(this));
    }


    /**
     * Even positions (left column) get 12dp outside and 6dp inside, and odd positions the reverse,
     * so the middle gap totals 12dp like the outer edges. Positions 0 and 1 get a 16dp top gap,
     * and every item gets 12dp below. For example, position 3 gets left 6, right 12, top 0 and
     * bottom 12.
     */
    public class FollowItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            // During removal this can be NO_POSITION (-1). Since -1 % 2 is -1, not 0, such a view
            // takes the odd branch, and since -1 ≤ 1 it also gets the top gap.
            int position = parent.getChildAdapterPosition(view);
            int left;
            int right;
            if (position % 2 != 0) {
                left = DensityUtils.dp2px(6);
                right = DensityUtils.dp2px(12);
            } else {
                left = DensityUtils.dp2px(12);
                right = DensityUtils.dp2px(6);
            }
            int top = 0;
            if (position <= 1) {
                top = DensityUtils.dp2px(16);
            }
            rect.set(left, top, right, DensityUtils.dp2px(12));
        }
    }
}
