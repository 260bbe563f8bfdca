/*
 * Holds the mutable state of one download. The app info and listener are fixed at construction,
 * while url, headers, target file, size, progress, speed, retries and finished flag change through
 * setters. The fields are public and unsynchronized, so callers must order their own updates.
 */
package app.download.task;

import app.common.info.AppInfo;

import java.io.File;
import java.util.Map;

/**
 * 下载任务
 */
public final class DownloadTask {
    /**
     * The constructor stores both values as given, with no null check.
     */
    public final AppInfo appInfo;
    public final DownloadListener listener;
    public String url;
    public int progress;
    public long speed;
    /**
     * Only stored here; nothing in this class increments or limits the count.
     */
    public int retryCount;
    /**
     * Title and description start as empty strings, so their getters return non-null until a
     * setter passes null.
     */
    public String title = "";
    public String description = "";
    public File  targetFile;
    public long totalBytes;
    /**
     * Starts false and changes only through setFinished or a direct write to the public field.
     */
    public boolean finished;
    /**
     * Stays null until setHeaders is called.
     */
    public Map<String, String> headers;

    public DownloadTask(AppInfo appInfo, DownloadListener listener) {
        this.appInfo = appInfo;
        this.listener = listener;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final AppInfo getAppInfo() {
        return appInfo;
    }

    public final DownloadListener getListener() {
        return listener;
    }

    public final String getUrl() {
        return url;
    }

    public final int getProgress() {
        return progress;
    }

    public final long getSpeed() {
        return speed;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map show through getHeaders.
     */
    public final void setHeaders(Map<String, String> map) {
        this.headers = map;
    }

    public final File getTargetFile() {
        return targetFile;
    }

    public final void setTargetFile(File file) {
        this.targetFile = file;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
