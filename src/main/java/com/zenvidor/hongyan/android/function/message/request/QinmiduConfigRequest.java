/*
 * Requests cfg/qinmidu with no parameters and lets Gson copy the answer object's matching keys
 * into a new QinmiduConfig for the callback.
 */
package com.zenvidor.hongyan.android.function.message.request;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.message.bean.QinmiduConfig;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/**
 * Loads the intimacy (亲密度) config.
 */
public class QinmiduConfigRequest extends HttpRequest<QinmiduConfig> {

    public QinmiduConfigRequest(ApiCallback<QinmiduConfig> callback) {
        super(ApiUrls.getUrl("cfg/qinmidu"), callback);
    }

    @Override
    public QinmiduConfig parseResponse(JSONObject json) {
        // The answer is turned back into text because Gson reads a string, not an org.json object.
        return new Gson().fromJson(json.toString(), QinmiduConfig.class);
    }
}
