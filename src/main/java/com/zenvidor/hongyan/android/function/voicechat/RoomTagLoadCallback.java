/*
 * Reads the tag list for ChatRoomFragment. "tags" holds a JSON string that Gson turns into
 * VoiceChatTagBean objects, and it is passed to showTags together with "default_tag_id".
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatTagBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class RoomTagLoadCallback implements HttpRequest.ApiCallback<JSONObject> {
    final ChatRoomFragment fragment;

    RoomTagLoadCallback(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // A null body is ignored with no message to the user.
        if (jsonObject != null) {
            // optString gives "" for a missing key, and Gson returns null for empty input, so
            // showTags can receive null. optInt gives 0 for a missing default id.
            List<VoiceChatTagBean> tags = new Gson().fromJson(jsonObject.optString("tags"),
                    new TagListTypeToken().getType());
            this.fragment.showTags(tags, jsonObject.optInt("default_tag_id"));
        }
    }

    @Override
    public void onError(RequestError requestError) {
        ToastUtils.show(requestError.getErrorMessage());
    }
}
