package com.zenvidor.hongyan.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenvidor.hongyan.android.utils.image.ImageLoader;

/**
 * Blur for loaded images: the bitmap is shrunk by radius × sampling and stretched back, which
 * smears its detail.
 */
public final class BlurUtils {

    private BlurUtils() {
    }

    public static ImageLoader.Transformation createTransformation(Context context, final int radius, final int sampling) {
        return new ImageLoader.Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int factor = Math.max(1, radius * sampling);
                Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                        Math.max(1, source.getHeight() / factor), true);
                return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            }
        };
    }
}
