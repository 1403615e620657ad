/*
 * The WeChat SDK sends its answer in the intent that starts this activity, on create or again
 * through onNewIntent, and handleIntent passes it to onResp. A successful SendAuth answer trades
 * its code for tokens with a wx/access_token request; any other answer reports its errCode. The
 * activity finishes right after starting the request. The callback therefore runs after the
 * activity is gone and reports through static WxAuthHelper methods.
 */
package com.zenvidor.hongyan.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;


/**
 * Where the WeChat app answers a sign-in: the auth code goes to the server, which answers with
 * access_token, openid and unionid; the result goes to WxAuthHelper.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sfApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so that later getIntent calls return the new one.
        setIntent(intent);
        sfApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means success; a successful answer that is not a SendAuth reply still goes to
        // onAuthFailure, with code 0.
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            final SendAuth.Resp auth = (SendAuth.Resp) resp;
            new JsonRequest("wx/access_token", new HttpRequest.ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject token) {
                    // auth.state is passed on unchanged, and a missing field arrives as an empty
                    // string through optString.
                    WxAuthHelper.onAuthSuccess(token.optString("access_token"), token.optString("openid"),
                            token.optString("unionid"), auth.state);
                }

                @Override
                public void onFailure(RequestError error) {
                    // The code is the server's code, or HttpRequest.CODE_NETWORK when the network
                    // failed.
                    WxAuthHelper.onAuthFailure(error.getCode());
                }
            }, "code", auth.code).submit();
        } else {
            WxAuthHelper.onAuthFailure(resp.errCode);
        }
        finish();
    }
}
