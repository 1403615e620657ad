/*
 * Gives VoiceChatFragment its tag list from the tags reply. "tags" is read as a string and parsed
 * by Gson, and default_tag_id comes from optInt, which gives 0 when the field is absent. Null
 * replies are ignored and errors are toasted.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class TagsResponseCallback implements HttpRequest.ApiCallback<JSONObject> {
	final VoiceChatFragment fragment;

	TagsResponseCallback(VoiceChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if(response != null) {
			List tags = (new Gson()).fromJson(response.optString("tags"), (new VoiceChatTagListTypeToken()).getType());
			fragment.setTags(tags, response.optInt("default_tag_id"));
		}

	}

	@Override
	public void onError(RequestError error) {
		ToastUtils.show(error.getMessage());
	}
}
