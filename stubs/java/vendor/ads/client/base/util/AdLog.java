// Stand-in for the coral/shanhu ad engine (not served by any registry): only the members the app calls.
package vendor.ads.client.base.util;

import android.util.Log;

public class AdLog {
    public static boolean isEnabled() {
        return false;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
