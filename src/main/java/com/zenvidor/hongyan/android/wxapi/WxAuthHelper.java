/*
 * Starts a WeChat login authorization and hands its result to the caller's callback. requestAuth
 * stores the callback in one static slot and sends a SendAuth request; onAuthSuccess and
 * onAuthFailure are the entry points for the result and deliver it through sfApplication.post. A
 * later requestAuth replaces an earlier callback, and clearCallback drops it so later results are
 * discarded.
 */
package com.zenvidor.hongyan.android.wxapi;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;
import com.zenvidor.hongyan.android.utils.ResourceUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WxAuthHelper {

    public interface AuthCallback {
        void onSuccess(String accessToken, String openId, String unionID, String jumpData);

        void onFailure(int errorCode);
    }

    /**
     * One slot for the whole app; delivery does not clear it, so it holds the callback until
     * replaced or clearCallback runs.
     */
    static AuthCallback callback;

    public static boolean requestAuth(String jumpData, AuthCallback cb) {
        // When WeChat is not installed, shows a toast and returns false without storing the
        // callback.
        if (!sfApplication.wxApi.isWXAppInstalled()) {
            ImageCropUtils.showToast(ResourceUtils.getString(R.string.first_install_wx));
            return false;
        }

        callback = cb;

        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope and carries jumpData in the request state.
        req.scope = "snsapi_userinfo";
        req.state = jumpData;
        sfApplication.wxApi.sendReq(req);
        return true;
    }

    public static void clearCallback() {
        callback = null;
    }

    public static void onAuthSuccess(final String accessToken, final String openId, final String unionID, final String jumpData) {
        // Reads the slot once before posting, so a clearCallback after this point still lets the
        // already-posted result reach this callback.
        final AuthCallback cb = callback;
        if (cb != null) {
            sfApplication.post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(accessToken, openId, unionID, jumpData);
                }
            });
        }
    }

    public static void onAuthFailure(final int errorCode) {
        // As in onAuthSuccess, the callback is captured before posting; with none set the failure
        // is dropped.
        final AuthCallback cb = callback;
        if (cb != null) {
            sfApplication.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(errorCode);
                }
            });
        }
    }
}
