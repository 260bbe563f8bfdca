package app.bridge;

import android.util.SparseArray;

/**
 * Stand-in for the mini-app engine's upload tasks (the engine is a host program that is not in the project): the
 * last operation (e.g. "abort") asked of each task id.
 */
public class UploadTaskManager {
    public final SparseArray<String> operations = new SparseArray<>();

    public synchronized void operateUploadTask(int taskId, String operationType) {
        operations.put(taskId, operationType);
    }
}
