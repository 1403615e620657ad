package com.zenvidor.hongyan.android.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zenvidor.hongyan.android.application.sfApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL (http or file) into an ImageView: read and decoded on a background thread,
 * optionally transformed, and set on the main thread. A URL that cannot be read leaves the view
 * as it is.
 */
public class ImageLoader {

    /** Changes a loaded bitmap before it is shown (e.g. a blur). */
    public interface Transformation {
        Bitmap transform(Bitmap source);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView view) {
        display(url, view, null);
    }

    public void displayImage(String url, ImageView view) {
        display(url, view, null);
    }

    public void display(final String url, final ImageView view, final Transformation transformation) {
        if (url == null || url.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final Bitmap shown = transformation == null ? bitmap : transformation.transform(bitmap);
                sfApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(shown);
                    }
                });
            }
        });
    }
}
