package com.zenvidor.hongyan.android.function.voicechat.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatRoomBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rooms of one tag ("list" of the answer). The same object can be sent again to reload.
 */
public class RoomListRequest extends HttpRequest<List<VoiceChatRoomBean>> {

    private final int tagId;

    public RoomListRequest(int tagId, ApiCallback<List<VoiceChatRoomBean>> callback) {
        super(ApiUrls.getUrl("room/list"), callback);
        this.tagId = tagId;
    }

    @Override
    public List<VoiceChatRoomBean> parseResponse(JSONObject json) {
        return new Gson().fromJson(json.optString("list", "[]"),
                TypeToken.getParameterized(List.class, VoiceChatRoomBean.class).getType());
    }

    @Override
    public Map<String, String> getParams() {
        return Collections.singletonMap("tag_id", String.valueOf(tagId));
    }
}
