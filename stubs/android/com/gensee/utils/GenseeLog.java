// Stands in for GenseeLog of the live-video SDK (no registry serves it): writes to the Android log.
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {
    private static final String TAG = "GenseeLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
