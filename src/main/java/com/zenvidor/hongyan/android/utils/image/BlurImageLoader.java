/*
 * A shared instance that hands the URL to ImageLoader with a blur transformation built from the
 * view's context, the radius and the sampling value.
 */
package com.zenvidor.hongyan.android.utils.image;

import android.widget.ImageView;

import com.zenvidor.hongyan.android.utils.BlurUtils;

/**
 * Loads an image blurred (see BlurUtils).
 */
public class BlurImageLoader {

    private static final BlurImageLoader INSTANCE = new BlurImageLoader();

    public static BlurImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view, int radius, int sampling) {
        ImageLoader.getInstance().display(url, view, BlurUtils.createTransformation(view.getContext(), radius, sampling));
    }
}
