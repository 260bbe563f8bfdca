/*
 * Stand-in for the mini-app engine's orientation helper (the engine is not in the project): the
 * value is an ActivityInfo screen orientation (1 = portrait).
 */
package d.s.d.w;

import android.app.Activity;

public class OrientationUtils {
    public static void lock(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
