/*
 * Small activity helpers: whether WebView timers may be paused, and how to bring up the app's
 * launcher screen.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    // the WebView timers are process wide; the game host is the only WebView screen running while it shows
    public static boolean canPauseTimers() {
        // Always true.
        return true;
    }

    public static void showLauncherActivity(Activity activity) {
        // Null when the package has no launcher entry; then nothing starts.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
