/*
 * Gathers static helpers. crop starts CropActivity, which decodes the source, can cut a centred
 * square, scales it down to fit w × h, writes a JPEG to dst and finishes with a result. A single
 * static MediaPlayer plays the default ringtone. Two small helpers check the screen height and
 * show a toast.
 */
package com.zenvidor.hongyan.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture cropping, the ringtone of an incoming call, the small-screen test and a toast.
 */
public final class ImageCropUtils {

    /** Request code of the crop; its result comes back to the activity's onActivityResult. */
    public static final int REQUEST_CROP = 6709;

    /**
     * At most one ringtone player: playRingtone releases any earlier one through stopRingtone
     * before it creates a new one.
     */
    private static MediaPlayer ringtone;

    private ImageCropUtils() {
    }

    /**
     * Crops src into dst (a centred square if asked, at most w × h pixels) on CropActivity, whose
     * result comes back as REQUEST_CROP: RESULT_OK, or 404 when the picture cannot be read. With
     * deleteOrigin the source file is deleted after the crop.
     */
    public static void crop(boolean deleteOrigin, Uri src, Uri dst, boolean square, int w, int h, Activity activity) {
        Intent intent = new Intent(activity, CropActivity.class).setData(src)
                .putExtra(MediaStore.EXTRA_OUTPUT, dst).putExtra("delete", deleteOrigin)
                .putExtra("square", square).putExtra("w", w).putExtra("h", h);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static class CropActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            Uri src = intent.getData();
            Uri dst = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Set before any work, so every path that does not reach RESULT_OK ends with 404,
            // including a picture that decodeStream cannot decode and returns null for.
            setResult(404);
            try (InputStream in = getContentResolver().openInputStream(src)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    if (intent.getBooleanExtra("square", false)) {
                        // For a 1200 × 900 picture, side is 900 and the cut starts at x 150, y 0.
                        bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                    }
                    // The scale never exceeds 1, so small pictures are not enlarged. 900 × 900
                    // with w and h of 640 gives about 0.711, hence 640 × 640; 1200 × 900 without
                    // the square cut gives min(0.533, 0.711), hence 640 × 480. Missing extras read
                    // as 0, and Math.max keeps each side at least one pixel.
                    float scale = Math.min(1f, Math.min(intent.getIntExtra("w", 0) / (float) bitmap.getWidth(),
                            intent.getIntExtra("h", 0) / (float) bitmap.getHeight()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    try (OutputStream out = getContentResolver().openOutputStream(dst)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    // Only file Uris are deleted, and only after the output has been written.
                    if (intent.getBooleanExtra("delete", false) && "file".equals(src.getScheme())) {
                        new File(src.getPath()).delete();
                    }
                    setResult(RESULT_OK, new Intent().setData(dst));
                }
            } catch (IOException e) {
                // Also reached when closing the input fails after RESULT_OK was set, which turns
                // the result back into 404.
                setResult(404);
            }
            finish();
        }
    }

    public static void playRingtone(Context context, boolean loop) {
        stopRingtone(context);
        ringtone = new MediaPlayer();
        try {
            // prepare is synchronous, so this call blocks until the ringtone is ready to play.
            ringtone.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            ringtone.setLooping(loop);
            ringtone.prepare();
            ringtone.start();
        } catch (IOException e) {
            // A ringtone that cannot be opened releases the half-built player and leaves ringtone
            // null.
            stopRingtone(context);
        }
    }

    public static void stopRingtone(Context context) {
        if (ringtone != null) {
            ringtone.release();
            ringtone = null;
        }
    }

    /** A screen less than 1280 pixels high. */
    public static boolean isSmallScreen(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels < 1280;
    }

    public static void showToast(String text) {
        ToastUtils.show(text);
    }
}
