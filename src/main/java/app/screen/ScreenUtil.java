/*
 * Reads screen size and density from the application context's display metrics. The static
 * initializer fills the cached fields on first use of the class, and init can be called again to
 * refresh them. The two getters read the metrics fresh each time rather than using the cache.
 * AppContext.context must be set before this class is first touched.
 */
package app.screen;

import android.util.DisplayMetrics;

import app.log.AppContext;
import app.log.LogProxy;

public final class ScreenUtil {
    public static int mDensityDpi;
    public static int mScreenWidth;
    public static int mScreenHeight;

    public static int getScreenHeight() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    static {
        // Runs when the class loads, so the cached fields are filled before any static member is
        // read.
        init();
    }

    public static boolean init() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDensityDpi = metrics.densityDpi;
        // Logs the cached values; init always returns true.
        LogProxy.info("ScreenUtil", "ScreenUtil setParams mDensityDpi " + mDensityDpi + " mScreenWidth " + mScreenWidth + " mScreenHeight " + mScreenHeight);
        return true;
    }
}
