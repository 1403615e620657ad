/*
 * Thin static wrappers over android.util.Log: log writes at verbose level, info at info level and
 * debug at debug level, each with the caller's tag.
 */
package com.zenvidor.hongyan.android.log;

import android.util.Log;

/**
 * The app's log, in three levels.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
