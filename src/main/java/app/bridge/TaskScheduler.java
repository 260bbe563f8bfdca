/*
 * Static entry points for running work: on the shared pool from ThreadPools, on the main thread
 * after a delay, or on an executor the caller chooses.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskScheduler {
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread posts
     * them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    /** Runs the task on the shared worker threads. */
    public static void execute(Runnable task) {
        ThreadPools.getExecutor().execute(task);
    }

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** Starts the task on the executor, or at once on this thread when async is false. */
    public static void execute(Startable task, Executor executor, boolean async) {
        // When async is false, start runs on the caller's thread and finishes before this method
        // returns.
        if (async) executor.execute(task::start);
        else task.start();
    }
}
