/*
 * Fills VoiceChatMoreActivity's tag adapter from the tags request. A non-null reply has its "tags"
 * field read as a string and parsed by Gson into tag beans; a null reply changes nothing, and an
 * error shows its message.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class MoreTagsResponseCallback implements HttpRequest.ApiCallback<JSONObject> {
	final VoiceChatMoreActivity activity;

	MoreTagsResponseCallback(VoiceChatMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if(response != null) {
			List tags = (new Gson()).fromJson(response.optString("tags"), (new MoreTagListTypeToken()).getType());
			activity.tagAdapter.setTags(tags);
		}

	}

	@Override
	public void onError(RequestError error) {
		ToastUtils.show(error.getMessage());
	}
}
