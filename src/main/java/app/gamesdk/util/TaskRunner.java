/*
 * Runs SDK background tasks one at a time, in submission order, on a single thread named
 * gamesdk-task.
 */
package app.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sdk 的后台任务：一个工作线程依次执行，延时任务由主线程计时后交给它。
 */
public class TaskRunner {

    public static abstract class NamedTask implements Runnable {
        public abstract String getName();
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "gamesdk-task"));

    public static void submit(NamedTask task) {
        executor.execute(task);
    }

    public static void runDelayed(NamedTask task, long delayMillis) {
        // The delay is counted on the main looper, and only then does the task join the queue. It
        // may therefore start later than delayMillis if earlier tasks are still running.
        new Handler(Looper.getMainLooper()).postDelayed(() -> submit(task), delayMillis);
    }
}
