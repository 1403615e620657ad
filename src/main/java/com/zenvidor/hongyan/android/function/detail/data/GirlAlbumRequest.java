package com.zenvidor.hongyan.android.function.detail.data;

import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import org.json.JSONObject;

/**
 * Loads a girl's album (path girl_album): {"list":[videos], "page_count":n}, n the number of
 * video pages still to load.
 */
public class GirlAlbumRequest extends JsonRequest {

    public GirlAlbumRequest(String girlId, ApiCallback<JSONObject> callback) {
        super("girl_album", callback, "beauty_uid", girlId);
    }
}
