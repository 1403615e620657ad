/*
 * Shows short toasts on the application context, so no activity is needed; the resource-id and
 * error variants turn their input into text and go through show(CharSequence).
 */
package com.zenvidor.hongyan.android.utils;

import android.widget.Toast;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.utils.http.RequestError;

/**
 * Short toasts on the app context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int resId) {
        show(ResourceUtils.getString(resId));
    }

    public static void show(CharSequence text) {
        // Toasts must be shown from a thread that has a Looper, normally the main thread.
        Toast.makeText(sfApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showError(RequestError error) {
        show(error.getMessage());
    }
}
