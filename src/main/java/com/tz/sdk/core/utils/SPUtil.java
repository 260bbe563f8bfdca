/*
 * Stores SDK strings in a private shared-preferences file. Each get builds a new wrapper over that
 * same file.
 */
package com.tz.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储
 */
public final class SPUtil {

    private final SharedPreferences prefs;

    private SPUtil(Context context) {
        prefs = context.getSharedPreferences("tz_sdk", Context.MODE_PRIVATE);
    }

    public static SPUtil get(Context context) {
        return new SPUtil(context);
    }

    public String getString(String key) {
        // A missing key gives null.
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
