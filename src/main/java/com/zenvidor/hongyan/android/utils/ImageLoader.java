/*
 * Gives several static names to one operation: every variant, the avatar and round ones included,
 * ends in display with the same arguments, so none adds shaping or a placeholder of its own, and
 * only the utils.image loader decides how the image is shown.
 */
package com.zenvidor.hongyan.android.utils;

import android.widget.ImageView;

/**
 * Static names for loading an image URL into a view; all hand on to utils.image.ImageLoader.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void display(String url, ImageView view) {
        com.zenvidor.hongyan.android.utils.image.ImageLoader.getInstance().display(url, view);
    }

    public static void load(String url, ImageView view) {
        display(url, view);
    }

    public static void loadImage(String url, ImageView view) {
        display(url, view);
    }

    public static void loadAvatar(String url, ImageView view) {
        display(url, view);
    }

    public static void loadRoundImage(String url, ImageView view) {
        display(url, view);
    }

    public static void displayImage(String url, ImageView view) {
        display(url, view);
    }
}
