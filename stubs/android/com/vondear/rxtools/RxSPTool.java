// Stands in for RxTools' RxSPTool (no registry serves it): string values kept in the app's SharedPreferences.
// Written from this app's callers.
package com.vondear.rxtools;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSPTool {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** Returns the stored value, or "" when there is none. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
