package com.zenvidor.hongyan.android.function.detail.data;

import com.zenvidor.hongyan.android.function.detail.GirlDetailCallback;

/**
 * Loads a girl's info for a GirlDetailCallback.
 */
public class GirlDetailRequest extends GirlInfoRequest {

    public GirlDetailRequest(GirlDetailCallback callback, String girlId) {
        super(girlId, callback);
    }
}
