/*
 * Callback contract for one download's lifecycle: start, progress with speed, completion with file
 * and success flag, error with app id, and cancel.
 */
package app.download.task;

import androidx.annotation.WorkerThread;

import java.io.File;

public interface DownloadListener {
    /**
     * 下载开始
     */
    @WorkerThread
    void onStart();

    /**
     * 下载进度
     */
    void onProgress(int progress, long speed);

    /**
     * 下载完成
     */
    void onComplete(File file, boolean isSuccess);

    /**
     * 下载错误
     */
    @WorkerThread
    void onError(String appId, String error);

    /**
     * 下载取消
     */
    @WorkerThread
    void onCancel();
}
