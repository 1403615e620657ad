/*
 * Shows a list of VoiceChatRoomBean and picks the layout from each bean's placeholder flag.
 * getItemViewType and onCreateViewHolder agree on 0 for a room cell and 1 for the empty view.
 * setData replaces the whole list and redraws everything. A click on a bound cell passes the room
 * id to RoomEnterHelper.enter.
 */
package com.zenvidor.hongyan.android.function.voicechat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.voicechat.RoomEnterHelper;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of one tag: type 0 a room cell (a click enters the room), type 1 the placeholder of
 * an empty tag across both columns.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<VoiceChatRoomBean> rooms = new ArrayList<>();

    public ChatRoomAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<VoiceChatRoomBean> rooms) {
        // The list passed in is kept by reference, so changing it elsewhere without calling
        // setData again leaves the view out of step.
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rooms.get(position).isPlaceholder() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.recyclerview_item_chat_room_default : R.layout.devkit_view_empty;
        // An anonymous holder is enough because binding looks up the child views on itemView each
        // time.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VoiceChatRoomBean room = rooms.get(position);
        // The placeholder's empty view has no room data to show.
        if (room.isPlaceholder()) {
            return;
        }
        View item = holder.itemView;
        // ivPk is shown only when under_pk is exactly 1; any other value hides it.
        item.findViewById(R.id.ivPk).setVisibility(room.getUnder_pk() == 1 ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().display(room.getPicture(), (ImageView) item.findViewById(R.id.iv_avatar));
        ((TextView) item.findViewById(R.id.tv_room_name)).setText(room.getName());
        ((TextView) item.findViewById(R.id.tv_online)).setText(String.valueOf(room.getOnline_users()));
        // A new listener on each bind ties the click to the room now shown, even when the cell has
        // been recycled from another position.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomEnterHelper.enter(v.getContext(), room.getId());
            }
        });
    }
}
