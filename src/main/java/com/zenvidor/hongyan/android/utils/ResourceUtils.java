/*
 * Reads strings and colours through the application context held by sfApplication, so callers need
 * no Context of their own.
 */
package com.zenvidor.hongyan.android.utils;

import com.zenvidor.hongyan.android.application.sfApplication;

/**
 * Resources read through the app context.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return sfApplication.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        // Returns the packed ARGB colour value, not the resource id.
        return sfApplication.getAppContext().getResources().getColor(resId);
    }
}
