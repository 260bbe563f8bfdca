/*
 * Mutable holder of the state of one app launch or file load, built from the app info and a
 * FileCallback, which stay fixed. Progress, elapsed time, target file, app path, headers, retry
 * count, length in bytes, a loaded flag, a status message and extra info are filled in through
 * plain setters and read back through getters. No method synchronizes, so callers sharing one
 * instance across threads must coordinate themselves.
 */
package app.bridge;

import java.io.File;
import java.util.Map;

public final class LaunchContext {
    public final AppInfoEntity appInfo;
    public final FileCallback callbackListener;
    public Map<String, String> headers;
    public int progress;
    public long elapsedMillis;
    public File targetFile;
    public String appPath;
    public int retryCount;
    public long lengthBytes;
    public boolean loaded;

    public LaunchContext(AppInfoEntity appInfo, FileCallback callbackListener) {
        this.appInfo = appInfo;
        this.callbackListener = callbackListener;
        // Both text fields start as "" so their getters never return null before a setter runs;
        // headers, targetFile and appPath stay null until set.
        this.statusMessage = "";
        this.extraInfo = "";
    }

    public final AppInfoEntity getAppInfo() {
        return this.appInfo;
    }

    public final void setProgress(int value) {
        this.progress = value;
    }

    public final void setElapsedMillis(long value) {
        this.elapsedMillis = value;
    }

    public final void setTargetFile(File value) {
        this.targetFile = value;
    }

    public final void setAppPath(String value) {
        this.appPath = value;
    }

    public final void setHeaders(Map<String, String> value) {
        this.headers = value;
    }

    public final void setLoaded(boolean value) {
        this.loaded = value;
    }


    public final String getAppPath() {
        return this.appPath;
    }

    /**
     * Declared after the constructor but still assigned there, since field initialization does not
     * depend on declaration order.
     */
    public String statusMessage;
    public String extraInfo;

    public final void setRetryCount(int value) {
        this.retryCount = value;
    }

    public final void setLengthBytes(long value) {
        this.lengthBytes = value;
    }

    public final void setStatusMessage(String value) {
        this.statusMessage = value;
    }

    public final String getStatusMessage() {
        return this.statusMessage;
    }

    public final void setExtraInfo(String value) {
        this.extraInfo = value;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final long getElapsedMillis() {
        return this.elapsedMillis;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final FileCallback getCallbackListener() {
        return this.callbackListener;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final File getTargetFile() {
        return this.targetFile;
    }

    public final long getLengthBytes() {
        return this.lengthBytes;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }
}
