/*
 * Looks up the platform's status_bar_height dimension by name and returns its size in pixels, or 0
 * when getIdentifier finds no such resource.
 */
package com.zenvidor.hongyan.android.utils;

import android.content.Context;

/**
 * Height of the system status bar.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
