package com.zenvidor.hongyan.android.function.message.request;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/**
 * Uploads one batch of click statistics (the JSON of an UploadUserClickBean) as "data".
 */
public class UploadClicksRequest extends HttpRequest<String> {

    public UploadClicksRequest(String json, ApiCallback<String> callback) {
        super(ApiUrls.getUrl("upload_click"), callback, "data", json);
    }

    @Override
    public String parseResponse(JSONObject json) {
        return json.toString();
    }
}
