package com.zenvidor.hongyan.android.thirdparty.qq;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.application.sfApplication;

/**
 * QQ sign-in: the listener that the QQ SDK answers through.
 */
public class QqHelper {

    private static final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(sfApplication.getAppContext(), R.string.qq_login_success, Toast.LENGTH_SHORT).show();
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
