// Stand-in for the SVGA player's SVGAParser: reads an asset file of the app and calls back on the
// main thread, onComplete when the file is there, onError when it is not. It decodes nothing.
package com.opensource.svgaplayer;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class SVGAParser {
    private static final SVGAParser shared = new SVGAParser();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        public static SVGAParser shareParser() {
            return shared;
        }
    }

    public void decodeFromAssets(String name, final ParseCompletion callback) {
        boolean found;
        try {
            ActivityThread.currentApplication().getAssets().open(name).close();
            found = true;
        } catch (IOException e) {
            found = false;
        }
        final boolean ok = found;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }
}
