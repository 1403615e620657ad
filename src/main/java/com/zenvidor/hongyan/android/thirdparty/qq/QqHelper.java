package com.zenvidor.hongyan.android.thirdparty.qq;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.slash.LoginRequest;

import org.json.JSONObject;

/**
 * QQ sign-in: the listener that the QQ SDK answers through; QQ's token signs the user in.
 */
public class QqHelper {

    private static final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(sfApplication.getAppContext(), R.string.qq_login_success, Toast.LENGTH_SHORT).show();
            JSONObject token = (JSONObject) response;
            new LoginRequest("qq", token.optString("access_token"), token.optString("openid"), "").submit();
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(sfApplication.getAppContext(), R.string.qq_login_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(sfApplication.getAppContext(), R.string.qq_login_cancel, Toast.LENGTH_SHORT).show();
        }
    };

    public static IUiListener getUiListener() {
        return uiListener;
    }
}
