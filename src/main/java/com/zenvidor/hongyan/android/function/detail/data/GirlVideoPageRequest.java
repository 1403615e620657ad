package com.zenvidor.hongyan.android.function.detail.data;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of a girl's videos (path girl_videos), answered like GirlAlbumRequest. Without
 * a callback the answer is dropped.
 */
public class GirlVideoPageRequest extends HttpRequest<JSONObject> {

    private final Map<String, String> params = new HashMap<>();

    public GirlVideoPageRequest(String girlId, int pageSize, int pageIndex, int type, ApiCallback<JSONObject> callback) {
        super(ApiUrls.getUrl("girl_videos"), callback != null ? callback : result -> { });
        params.put("beauty_uid", girlId);
        params.put("page_size", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageIndex));
        params.put("type", String.valueOf(type));
    }

    @Override
    public JSONObject parseResponse(JSONObject json) {
        return json;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
