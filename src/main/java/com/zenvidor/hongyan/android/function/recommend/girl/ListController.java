package com.zenvidor.hongyan.android.function.recommend.girl;

import com.zenvidor.hongyan.android.function.recommend.broadcast.BroadcastListRequest;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

/**
 * Loads the broadcast list for the recommend page's bar: start() asks the server (unless a load
 * is on its way), stop() drops an answer that comes after it.
 */
public class ListController {

    private HttpRequest.ApiCallback<List<BroadcastMsg>> callback;
    private boolean started;
    private final BroadcastListRequest request = new BroadcastListRequest(new HttpRequest.ApiCallback<List<BroadcastMsg>>() {
        @Override
        public void onSuccess(List<BroadcastMsg> result) {
            if (started) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFailure(RequestError error) {
            if (started) {
                callback.onFailure(error);
            }
        }
    });

    public void setCallback(HttpRequest.ApiCallback<List<BroadcastMsg>> callback) {
        this.callback = callback;
    }

    public void start() {
        started = true;
        if (!request.isLoading()) {
            request.fetch();
        }
    }

    public void stop() {
        started = false;
    }
}
