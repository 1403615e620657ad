package com.zenvidor.hongyan.android.function.voicechat.request;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.utils.http.ListRequest;

import java.util.List;

/**
 * The rooms of one tag ("list" of the answer). The same object can be sent again to reload.
 */
public class RoomListRequest extends ListRequest<VoiceChatRoomBean> {

    public RoomListRequest(int tagId, ApiCallback<List<VoiceChatRoomBean>> callback) {
        super(ApiUrls.getUrl("room/list"), VoiceChatRoomBean.class, callback, "tag_id", tagId);
    }
}
