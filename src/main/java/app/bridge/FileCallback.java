/*
 * Lifecycle callbacks for a file task; onStart and onResult are annotated to run on a worker
 * thread.
 */
package app.bridge;

import androidx.annotation.WorkerThread;

import java.io.File;

public interface FileCallback {
    @WorkerThread
    void onStart();

    void onProgress(int progress);

    void onFile(File file, boolean isTag);

    @WorkerThread
    void onResult(String resultCode, String msg);
}
