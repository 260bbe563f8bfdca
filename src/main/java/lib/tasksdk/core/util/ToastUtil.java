/*
 * Keeps one instance holding a Handler on the main looper, and toasts are posted through it using
 * the application context.
 */
package lib.tasksdk.core.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import lib.sdk.core.app.ContextHolder;

/**
 * Shows a short toast on the main thread, from any thread.
 */
public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void show(final String message) {
        // Always posts, even when called on the main thread, so the toast appears after the
        // current message has finished.
        mainHandler.post(() -> Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
