/*
 * Binds an ordinary room row of the room list. Only exact VoiceChatRoomBean items are claimed, and
 * each bind fills badge, picture, name and online count and fixes the content height. Tapping the
 * row enters the room.
 */
package com.zenvidor.hongyan.android.function.voicechat.roomlist;

import android.content.Context;
import android.view.View;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.function.voicechat.RoomEnterHelper;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

/**
 * 语音直播间条目
 */
public class VoiceRoomItemDelegate extends ItemProvider<VoiceChatRoomBean, RecyclerViewHolder> {


    @Override
    public boolean isForViewType(Object o, int position) {
        return o.getClass().equals(VoiceChatRoomBean.class);
    }

    @Override
    public void onItemClick(Context context, RecyclerViewHolder holder, VoiceChatRoomBean voiceChatRoomBean, int position) {
        super.onItemClick(context, holder, voiceChatRoomBean, position);

        // Runs after the base handling, with the room id from the bound bean.
        RoomEnterHelper.enter(context,voiceChatRoomBean.getId());
    }

    @Override
    public void convert(Context context, RecyclerViewHolder recyclerViewHolder, VoiceChatRoomBean voiceChatRoomBean, int position) throws Exception {
        // The badge is visible only when under_pk equals 1, as in the hot-room cards.
        recyclerViewHolder.setVisible(R.id.ivPk,voiceChatRoomBean.getUnder_pk() == 1);
        recyclerViewHolder.setImageUrl(R.id.iv_avatar,voiceChatRoomBean.getPicture());
        recyclerViewHolder.setText(R.id.tv_room_name,voiceChatRoomBean.getName());
        recyclerViewHolder.setText(R.id.tv_online,voiceChatRoomBean.getOnline_users() + "");

        View contentView = recyclerViewHolder.getView(R.id.rlContent);
        // The content height is fixed at 168dp here, while the hot carousel sizes the whole card
        // from the screen width.
        contentView.getLayoutParams().height = DensityUtils.dp2px(168);


    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_item_chat_room_default;
    }

    /**
     * The layout id doubles as the view type; the hot row inflates this layout only inside its own
     * adapter, so the two do not clash.
     */
    @Override
    public int getViewType() {
        return R.layout.recyclerview_item_chat_room_default;
    }
}
