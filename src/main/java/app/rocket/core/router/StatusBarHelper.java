/*
 * Sets the status bar's color and, from API 23 on, whether its icons and text are dark.
 */
package app.rocket.core.router;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置状态栏颜色和文字明暗
 */
public class StatusBarHelper {

    public static void apply(Activity activity, int color, boolean lightMode) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar background, and the color set
        // next would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light status bar flag exists only from API 23 (M); below that, lightMode is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared, so the other system UI flags
            // already on the decor view are kept.
            decorView.setSystemUiVisibility(lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
