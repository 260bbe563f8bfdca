/*
 * Passes debug and info messages, with their tags, straight to AppBrandLogger's d and i.
 */
package app.empower.bridge;

import com.tt.miniapphost.AppBrandLogger;

/**
 * The empower bridge's log, through the runtime's logger.
 */
public class EmpowerLogger {
    public static void debug(String tag, String msg) {
        AppBrandLogger.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        AppBrandLogger.i(tag, msg);
    }
}
