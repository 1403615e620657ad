/*
 * Shows the voice-chat rooms of one tag in a two-column grid inside a pull-to-refresh frame.
 * newInstance stores the tag id in the arguments, and onViewCreated reads it back, builds the
 * views and starts the first RoomListRequest. That request is kept in roomRequest, and
 * RoomListPtrHandler runs it again on each pull-down. Its RoomListRequestCallback passes the rooms
 * to showRooms and then calls finishRefresh. ListSpanSizeLookup and RefreshDoneRunnable read
 * adapter and refreshLayout directly, so initViews must run before loadRooms, which is the order
 * onViewCreated uses.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.function.voicechat.adapter.ChatRoomAdapter;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.function.voicechat.request.RoomListRequest;
import com.zenvidor.hongyan.android.utils.ResourceUtils;
import com.zenvidor.hongyan.android.view.CustomPtrFrameLayout;
import com.zenvidor.hongyan.android.view.LoadMoreRecyclerView;

import java.util.List;

/**
 * 聊天房间列表
 */

public class ChatRoomListFragment extends BaseFragment {
    private LoadMoreRecyclerView recyclerView;

    /**
     * Package-private so ListSpanSizeLookup can ask it for item view types when sizing grid cells.
     */
    ChatRoomAdapter adapter;

    /**
     * Package-private so RefreshDoneRunnable can end the refresh on it.
     */
    CustomPtrFrameLayout refreshLayout;

    /**
     * The last request built by loadRooms, which RoomListPtrHandler runs again on pull-down. It
     * stays null until onViewCreated has run.
     */
    RoomListRequest roomRequest;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_room_list, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        initViews(v);
        // The arguments come from newInstance. A fragment created without arguments gets null from
        // getArguments() and throws here.
        loadRooms(this.getArguments().getInt("tag_id"));
    }

    private void loadRooms(int tagId) {
        // Each call replaces roomRequest with a new request for this tag. The callback carries the
        // tag id so an empty result can be tagged.
        roomRequest = new RoomListRequest(tagId, new RoomListRequestCallback(this, tagId));
        if (!roomRequest.isLoading()) {
            roomRequest.execute();
        }
    }

    private void initViews(View v) {
        this.recyclerView = (LoadMoreRecyclerView) v.findViewById(R.id.recyclerview_room);

        this.adapter = new ChatRoomAdapter(getActivity());
        // Two spans per row. ListSpanSizeLookup gives view type 0 one span (half width) and every
        // other view type both spans.
        GridLayoutManager lm = new GridLayoutManager(this.getActivity(), 2);
        lm.setSpanSizeLookup(new ListSpanSizeLookup(this));
        recyclerView.addItemDecoration(new ChatRoomItemDecoration());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.setupLoadMore();

        this.refreshLayout = (CustomPtrFrameLayout) v.findViewById(R.id.swipeRefreshLayout);
        // Horizontal drags are not taken as pull-down gestures, so they can reach views that
        // scroll sideways.
        refreshLayout.disableWhenHorizontalMove(true);

        initRefreshHandler();
    }

    /**
     * Called from RoomListRequestCallback on both success and failure. It shows the result status
     * first, then ends the refresh 300 ms later through RefreshDoneRunnable so the status stays
     * visible briefly.
     */
    final void finishRefresh(boolean success) {
        refreshLayout.setRefreshStatu(success);
        refreshLayout.postDelayed(new RefreshDoneRunnable(this), 300);
    }

    final void showRooms(List<VoiceChatRoomBean> rooms, int tagId) {
        // An empty result becomes one placeholder bean that carries the tag id, so the adapter
        // still has one item to show. The list passed in by the callback is changed in place.
        if (rooms.size() == 0) {
            VoiceChatRoomBean bean = new VoiceChatRoomBean();
            bean.setPlaceholder(true);
            bean.setTag_id(tagId);

            rooms.add(bean);
        }
        this.adapter.setData(rooms);
    }

    private void initRefreshHandler() {
        refreshLayout.setPtrHandler(new RoomListPtrHandler(this));
    }

    /**
     * Spacing and dividers chosen by each cell's root view id. The single dimension mSpace is used
     * both for every gap and for the divider height.
     */
    private class ChatRoomItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;
        private int dividerColor;
        private Paint dividerPaint;

        public ChatRoomItemDecoration() {
            this.mSpace = getResources().getDimensionPixelSize(R.dimen.recommend_beautygirl_item_right_v2);
            this.dividerColor = ResourceUtils.getColor(R.color.new_index_divider);
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(this.dividerColor);
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);

            // The three section ids get a top gap of mSpace, and onDraw fills that gap with the
            // divider colour.
            switch (view.getId()) {
                case R.id.ll_ver:
                case R.id.ll_vgt:
                case R.id.ll_week_root:
                    rect.top = this.mSpace;
                    break;

                // Every room cell gets a right gap. Cells at an even adapter position also get a
                // left gap.
                case R.id.rl_content:
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    if(lp.getViewAdapterPosition() % 2 == 0) {
                        rect.left = this.mSpace;
                    }

                    rect.right = this.mSpace;
                    break;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // getChildCount counts only attached children, so dividers are drawn only for headers
            // that are on screen.
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                switch (child.getId()) {
                    case R.id.ll_ver:
                    case R.id.ll_vgt:
                    case R.id.ll_week_root:
                        // The divider spans the parent width inside its padding and fills the
                        // mSpace band just above the child's top. This matches the top offset set
                        // in getItemOffsets.
                        c.drawRect(left, child.getTop() - this.mSpace, right, child.getTop(), this.dividerPaint);

                        break;
                }
            }
        }
    }

    /**
     * Puts the tag id under "tag_id", the key onViewCreated reads back.
     */
    public static ChatRoomListFragment newInstance(int tagId) {
        ChatRoomListFragment fragment = new ChatRoomListFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("tag_id", tagId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();
    }

    @Override
    protected String getPageName() {
        return super.getPageName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
