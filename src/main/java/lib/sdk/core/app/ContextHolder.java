/*
 * Keeps one static Context; init prefers the application context, so a passed Activity is not
 * held, and falls back to the given context when that is null. getContext returns null until init
 * runs, and a later init replaces the stored context.
 */
package lib.sdk.core.app;

import android.content.Context;

/**
 * The task SDK's hold on the application context, set when its first screen starts
 * (BaseActivity).
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context base) {
        context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
    }

    public static Context getContext() {
        return context;
    }
}
