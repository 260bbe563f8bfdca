/*
 * Non-instantiable wrapper that forwards debug-level throwable logs to AppBrandLogger.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

public final class ApiLogger {
    private ApiLogger() {
    }

    public static void d(String tag, Throwable error) {
        AppBrandLogger.d(tag, error);
    }
}
