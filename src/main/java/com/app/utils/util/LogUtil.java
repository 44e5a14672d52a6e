package com.app.utils.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Debug logging. Nothing is written unless AppContext.isDebug() is on. An empty tag falls back
 * to TAG.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    private static boolean enabled() {
        return AppContext.getInstance().isDebug();
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? TAG : tag;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled()) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled()) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    /** Goes to standard output instead of logcat. */
    public static void print(String msg) {
        if (enabled()) {
            System.out.println(msg);
        }
    }
}
