package com.zenvidor.hongyan.android.function.detail.data;

import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import org.json.JSONObject;

/**
 * Loads one page of a girl's videos (path girl_videos), answered like GirlAlbumRequest. Without
 * a callback the answer is dropped.
 */
public class GirlVideoPageRequest extends JsonRequest {

    public GirlVideoPageRequest(String girlId, int pageSize, int pageIndex, int type, ApiCallback<JSONObject> callback) {
        super("girl_videos", callback != null ? callback : new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
            }
        }, "beauty_uid", girlId,
                "page_size", pageSize, "page", pageIndex, "type", type);
    }
}
