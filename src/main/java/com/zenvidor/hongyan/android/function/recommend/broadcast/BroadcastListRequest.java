/*
 * List request for the broadcast lines. It fixes the broadcast_list URL and the BroadcastMsg row
 * type, so callers pass only the callback that receives the parsed list.
 */
package com.zenvidor.hongyan.android.function.recommend.broadcast;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;
import com.zenvidor.hongyan.android.utils.http.ListRequest;

import java.util.List;

/** The current broadcast lines; data {"list":[...]}. */
public class BroadcastListRequest extends ListRequest<BroadcastMsg> {

    public BroadcastListRequest(ApiCallback<List<BroadcastMsg>> callback) {
        super(ApiUrls.getUrl("broadcast_list"), BroadcastMsg.class, callback);
    }
}
