/*
 * Callback for requests whose result is not needed: a failed request shows the server's error
 * message as a toast, and a successful one is ignored.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

class ToastOnErrorCallback implements HttpRequest.ApiCallback<JSONObject> {

    @Override
    public void onFailure(RequestError error) {
        ToastUtils.show(error.getMessage());
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {}
}
