/*
 * Stand-in for the mini-app engine's view helpers (the engine is not in the project).
 */
package app.sdk.host.util;

import android.app.Activity;
import android.view.View;

public class ViewUtils {
    /** Moves the view's content below the status bar. */
    public static void fitStatusBar(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
