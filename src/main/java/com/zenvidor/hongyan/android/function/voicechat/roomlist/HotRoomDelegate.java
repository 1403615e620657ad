/*
 * Renders the hot-rooms row of the room list as a horizontal carousel. The delegate claims
 * RoomListItemHotBean items, and each bind hands the bean's hot rooms to a fresh HotRoomsAdapter
 * on the row's nested RecyclerView. The adapter fills each card with badge, picture, name, online
 * count and hot number. It sizes each card from the screen width and opens the room on click
 * through RoomItemClickListener.
 */
package com.zenvidor.hongyan.android.function.voicechat.roomlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomListItemHotBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.image.ImageLoader;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;
import com.leochuan.CarouselLayoutManager;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

import java.util.List;

public class HotRoomDelegate extends ItemProvider<RoomListItemHotBean, RecyclerViewHolder> {


    @Override
    public boolean isForViewType(Object o, int position) {
        // Exact class match, so a subclass of RoomListItemHotBean is not handled by this delegate.
        return o.getClass().equals(RoomListItemHotBean.class);
    }

    @Override
    public void convert(Context context, RecyclerViewHolder holder, RoomListItemHotBean hotBean, int position) {
        // Each bind creates a new adapter for the nested list; the layout manager and the snap
        // helper are set up on the first bind only (a second snap helper on a list is refused).
        RecyclerView recyclerView = holder.getView(R.id.rvHot);

        // setAdapter runs before the early return, so rebinds still show the current bean's rooms.
        HotRoomsAdapter adapter = new HotRoomsAdapter(hotBean.getHotData());
        recyclerView.setAdapter(adapter);
        if (recyclerView.getLayoutManager() != null) {
            return;
        }

        //轮播图
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(context, DensityUtils.dp2px(24));
        // Carousel tuning: looping list, minimum scale 0.66, move speed 0.8, centre item brought
        // to front.
        layoutManager.setInfinite(true);
        layoutManager.setMinScale(0.66f);
        layoutManager.setMoveSpeed(0.8f);
        layoutManager.setEnableBringCenterToFront(true);
        recyclerView.setLayoutManager(layoutManager);

        new com.leochuan.CenterSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_item_chat_room_hot;
    }

    /**
     * The layout id doubles as the view type, which keeps it apart from the other row delegates'
     * types as long as their layouts differ.
     */
    @Override
    public int getViewType() {
        return R.layout.recyclerview_item_chat_room_hot;
    }


    static class HotRoomsAdapter extends RecyclerView.Adapter<HotRoomsAdapter.HotRoomViewHolder> {

        private List<VoiceChatRoomBean> rooms;

        public HotRoomsAdapter(List<VoiceChatRoomBean> rooms) {
            this.rooms = rooms;
        }

        @Override
        public HotRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cards reuse the plain room item layout that VoiceRoomItemDelegate binds; false lets
            // RecyclerView attach the view itself.
            return new HotRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_chat_room_default, parent,false));
        }

        @Override
        public void onBindViewHolder(HotRoomViewHolder holder, int position) {
            final VoiceChatRoomBean room = rooms.get(position);
            // The PK badge shows only when under_pk is exactly 1.
            holder.pkBadge.setVisibility(room.getUnder_pk() == 1 ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().display(room.getPicture(), holder.avatar);
            holder.roomName.setText(room.getName());
            holder.onlineCount.setText(room.getOnline_users() + "");

            // The text is formatted even when the count is 0 or below; the next line hides it in
            // that case.
            holder.hotNumber.setText(holder.itemView.getContext().getString(R.string.hot_room_number_placeholder, room.getHotNumber()));
            holder.hotNumber.setVisibility(room.getHotNumber() > 0 ? View.VISIBLE : View.GONE);

            // A new listener on each bind carries this room, so a recycled card opens the room
            // last bound to it.
            holder.itemView.setOnClickListener(new RoomItemClickListener(holder, room));

            // Square cards sized from the screen: a 1080 px width gives 1080 / 2.75 = 392.7,
            // truncated to 392 px on each side.
            holder.itemView.getLayoutParams().width = (int) (DensityUtils.screenWidth / 2.75F);
            holder.itemView.getLayoutParams().height = (int) (DensityUtils.screenWidth / 2.75F);
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        static class HotRoomViewHolder extends RecyclerView.ViewHolder {

            private ImageView pkBadge;
            private ImageView avatar;
            private TextView roomName;
            private TextView onlineCount;
            private TextView hotNumber;

            public HotRoomViewHolder(View itemView) {
                super(itemView);
                pkBadge = itemView.findViewById(R.id.ivPk);
                avatar = itemView.findViewById(R.id.iv_avatar);
                roomName = itemView.findViewById(R.id.tv_room_name);
                onlineCount = itemView.findViewById(R.id.tv_online);
                hotNumber = itemView.findViewById(R.id.tvHotNumber);
            }
        }
    }
}
