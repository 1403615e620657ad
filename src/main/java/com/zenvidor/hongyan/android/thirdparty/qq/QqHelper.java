/*
 * Holds one shared IUiListener that the QQ login flow answers through: on success it shows a toast
 * and submits a sign-in request built from access_token and openid; on error or cancel it only
 * shows a toast.
 */
package com.zenvidor.hongyan.android.thirdparty.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.slash.LoginRequest;
import com.zenvidor.hongyan.android.utils.ToastUtils;

import org.json.JSONObject;

/**
 * QQ sign-in: the listener that the QQ SDK answers through; QQ's token signs the user in.
 */
public class QqHelper {

    private static final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastUtils.show(R.string.qq_login_success);
            // The cast expects the completion response to be a JSON object; optString gives empty
            // strings for missing fields rather than failing.
            JSONObject token = (JSONObject) response;
            new LoginRequest("qq", token.optString("access_token"), token.optString("openid"), "").submit();
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.show(R.string.qq_login_failed);
        }

        @Override
        public void onCancel() {
            ToastUtils.show(R.string.qq_login_cancel);
        }
    };

    public static IUiListener getUiListener() {
        return uiListener;
    }
}
