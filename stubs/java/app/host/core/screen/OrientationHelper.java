/*
 * Stand-in for the mini-app engine's full-screen helper (the engine is a host program that is not in
 * the project): a web page's full-screen video goes over the window in the orientation asked for.
 */
package app.host.core.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

public class OrientationHelper {
    public enum ScreenOrientation { PORTRAIT, LANDSCAPE }

    public ScreenOrientation orientation = ScreenOrientation.PORTRAIT;
    public View customView;

    public void setScreenOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    /** -1 takes the orientation set before. */
    public void setRequestedOrientation(Activity activity, int requested) {
        if (customView != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;
        }
        activity.setRequestedOrientation(requested != -1 ? requested : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void showCustomView(Activity activity, View view, WebChromeClient.CustomViewCallback callback, int requested) {
        customView = view;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(requested != -1 ? requested : orientation == ScreenOrientation.LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
