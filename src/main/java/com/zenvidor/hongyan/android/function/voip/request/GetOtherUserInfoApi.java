/*
 * Asks the other_user_info endpoint for one uid and delivers the video_url string from the
 * answer's data to the callback.
 */
package com.zenvidor.hongyan.android.function.voip.request;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Another user's info; the result is the URL of their video. */
public class GetOtherUserInfoApi extends HttpRequest<String> {

    public GetOtherUserInfoApi(ApiCallback<String> callback, String uid) {
        super(ApiUrls.getUrl("other_user_info"), callback, "uid", uid);
    }

    @Override
    public String parseResponse(JSONObject json) throws JSONException {
        // getString throws when video_url is absent, and the base class reports this as a
        // CODE_NETWORK failure, not as a null result.
        return json.getString("video_url");
    }
}
