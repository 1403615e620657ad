package com.zenvidor.hongyan.android.function.detail.data;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Loads a girl's album (path girl_album): {"list":[videos], "page_count":n}, n the number of
 * video pages still to load.
 */
public class GirlAlbumRequest extends HttpRequest<JSONObject> {

    private final String girlId;

    public GirlAlbumRequest(String girlId, ApiCallback<JSONObject> callback) {
        super(ApiUrls.getUrl("girl_album"), callback);
        this.girlId = girlId;
    }

    @Override
    public JSONObject parseResponse(JSONObject json) {
        return json;
    }

    @Override
    public Map<String, String> getParams() {
        return Collections.singletonMap("beauty_uid", girlId);
    }
}
