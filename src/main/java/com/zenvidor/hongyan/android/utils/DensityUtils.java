/*
 * Converts dp to pixels with the system display density; all three conversion methods give the
 * same result.
 */
package com.zenvidor.hongyan.android.utils;

import android.content.res.Resources;

/**
 * dp to pixels, and the screen width in pixels.
 */
public final class DensityUtils {

    /**
     * Read once when the class loads, so a later change in width is not seen.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        // At density 2.75, 16dp gives 16 × 2.75 = 44 pixels.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }
}
