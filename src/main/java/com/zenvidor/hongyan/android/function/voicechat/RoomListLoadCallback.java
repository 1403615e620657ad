/*
 * Takes a room list for ChatRoomFragment and rebuilds fragment.items. The first three rooms go
 * into one hot row, the rest follow one by one, and an ad row is inserted before the list goes to
 * the DataSource. Results for a tag that is no longer current are dropped, on success and on error
 * alike.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.RoomListItemAdBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomListItemHotBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatTagBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.renrerel.devkit.recyclerview.DataSource;

import java.util.ArrayList;
import java.util.List;

class RoomListLoadCallback implements HttpRequest.ApiCallback<List<VoiceChatRoomBean>> {
    final RoomListRefreshHandler owner;
    final DataSource refresher;
    /** The tag asked for; the answer is dropped once another tag is selected. */
    private final VoiceChatTagBean tag;

    RoomListLoadCallback(RoomListRefreshHandler owner, DataSource refresher) {
        this.owner = owner;
        this.refresher = refresher;
        // Captured at construction so a later tag switch can be detected by comparing references.
        this.tag = owner.fragment.currentTag;
    }

    @Override
    public void onSuccess(List<VoiceChatRoomBean> rooms) {
        if (tag != owner.fragment.currentTag) {
            return;
        }
        // An empty result leaves items as they were and only calls onEmpty.
        if (rooms.size() <= 0) {
            this.refresher.onEmpty();
        } else {
            List hotList = new ArrayList();
            List otherList = new ArrayList();
            // The ad goes at index 1, right after the hot row, when there are fewer than 3 rooms.
            // Otherwise it goes at min(3, items.size()). With 2 rooms, items is [hot] and the ad
            // lands at 1. With 5 rooms, items is [hot, r4, r5], so the ad lands at 3, the end.
            // With 10 rooms, it comes after two ordinary rooms.
            int index = 1;
            for (int i = 0; i < rooms.size(); i++) {
                VoiceChatRoomBean room = rooms.get(i);
                if (i < 3) {
                    // Hot ranks 1 to 3 follow the server's order.
                    room.setHotNumber(i + 1);
                    hotList.add(room);
                } else {
                    otherList.add(room);
                }
            }
            owner.fragment.items.clear();
            owner.fragment.items.add(new RoomListItemHotBean(hotList));
            owner.fragment.items.addAll(otherList);
            if (rooms.size() >= 3) {
                // 列表不足时插到末尾
                index = Math.min(3, owner.fragment.items.size());
            }
            // Index is never above items.size(), so add cannot throw.
            owner.fragment.items.add(index, new RoomListItemAdBean());
            this.refresher.setData(this.owner.fragment.items);
            owner.fragment.recyclerView.onComplete();
        }
    }

    @Override
    public void onError(RequestError requestError) {
        if (tag != owner.fragment.currentTag) {
            return;
        }
        ToastUtils.showError(requestError);
        this.refresher.onError();
    }
}
