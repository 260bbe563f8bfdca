/*
 * Wraps one private SharedPreferences file, fetched again through AppInfo.getContext on every
 * call. The Application must therefore be set before any read or write. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package app.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sdk 的键值存储（SharedPreferences）。
 */
public class PrefsUtils {

    private static SharedPreferences prefs() {
        return AppInfo.getContext().getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    /**
     * The value is unboxed, so passing null throws here.
     */
    public static void putLong(String key, Long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * The get and put overloads pick the stored type from the type of the default or the value.
     * Reading a key as a different type than it was stored with throws ClassCastException.
     */
    public static long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // 游戏在线人数：首次取到时记下给定的值，之后一直用它
    public static int getOnlineNum(String gameId, int defValue) {
        String key = "online_num_" + gameId;
        // The first call for a gameId keeps defValue, and later calls return that number whatever
        // default they pass. For example, 120 and then 300 still gives 120.
        if (!prefs().contains(key)) {
            prefs().edit().putInt(key, defValue).apply();
        }
        return prefs().getInt(key, defValue);
    }
}
