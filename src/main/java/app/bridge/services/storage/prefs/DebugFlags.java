/*
 * Opens a named preference file in private mode; the same name always gives the same file, e.g.
 * tma_jssdk_info for the bundle versions.
 */
package app.bridge.services.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The runtime's preference files, by name.
 */
public class DebugFlags {
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
