/*
 * Keeps one string in the private "mc_cache" preferences under "released_file_url"; save writes it
 * and get reads it.
 */
package mc.sdk.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import lib.sdk.core.app.ContextHolder;

/**
 * Small values kept for the task wall across starts.
 */
public class CacheHelper {

    /** The download link of the last released task, whose downloaded package is no longer needed. */
    public static class Store {

        private static SharedPreferences prefs() {
            return ContextHolder.getContext().getSharedPreferences("mc_cache", Context.MODE_PRIVATE);
        }

        public static void save(Object value) {
            // apply() writes in the background. String.valueOf turns a null value into the text
            // "null", so the entry is written, not removed.
            prefs().edit().putString("released_file_url", String.valueOf(value)).apply();
        }

        public static String get() {
            return prefs().getString("released_file_url", null);
        }
    }
}
