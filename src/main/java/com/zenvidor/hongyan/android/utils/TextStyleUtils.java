package com.zenvidor.hongyan.android.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Styles a title: bold, in the given typeface (null keeps the default one).
 */
public final class TextStyleUtils {

    private TextStyleUtils() {
    }

    public static void applyStyle(TextView view, Typeface typeface) {
        view.setTypeface(typeface, Typeface.BOLD);
    }
}
