/*
 * Binds the ad row of the room list: every bind starts a new AD_CHAT_ROOM request, and
 * AdBannerCallback writes its result into this row's banner.
 */
package com.zenvidor.hongyan.android.function.voicechat.roomlist;

import android.content.Context;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.common.RequestExecutor;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomListItemAdBean;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

public class RoomAdItemDelegate extends ItemProvider<RoomListItemAdBean, RecyclerViewHolder> {


    @Override
    public boolean isForViewType(Object o, int position) {
        // Exact class match, so only RoomListItemAdBean itself is routed here.
        return o.getClass().equals(RoomListItemAdBean.class);
    }

    @Override
    public void convert(Context context, RecyclerViewHolder holder, RoomListItemAdBean roomListItemAdBean, int position) throws Exception {
        // Each rebind, for example when the row scrolls back into view, sends the request again
        // and redraws the banner once the response arrives.
        RequestExecutor executor = new RequestExecutor(RequestExecutor.AD_CHAT_ROOM,new AdBannerCallback(holder));
        executor.execute();

    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_item_chat_room_ad;
    }

    @Override
    public int getViewType() {
        return R.layout.recyclerview_item_chat_room_ad;
    }
}
