/*
 * Singleton that writes video-related messages to the debug log under the tag tma_VideoLog.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

public class VideoLogger {
    public VideoLogger() {
    }

    /**
     * The holder class defers creating INSTANCE until getInstance first touches it.
     */
    public static class InstanceHolder {
        public static VideoLogger INSTANCE = new VideoLogger();
    }

    public static VideoLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void log(String message) {
        AppBrandLogger.d("tma_VideoLog", message);
    }
}
