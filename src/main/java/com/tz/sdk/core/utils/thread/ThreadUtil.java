/*
 * Runs SDK work on daemon threads. One-off tasks go to a cached pool that reuses idle threads and
 * adds new ones as needed. Periodic tasks go to a single scheduler thread. A ScheduledRunnable
 * links the two sides by keeping its future so that finish can cancel it.
 */
package com.tz.sdk.core.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * SDK 的工作线程
 */
public final class ThreadUtil {

    /**
     * Daemon threads, so pending SDK work never keeps the process alive.
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "tzsdk-worker");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(DAEMON);
    /**
     * One thread runs every periodic task, so a slow run delays the others.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(DAEMON);

    public static void doWork(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    /**
     * Runs the task every period after initialDelay until it calls finish.
     */
    public static void doScheduledWork(ScheduledRunnable runnable, long initialDelay, long period, TimeUnit unit) {
        // A task that is already finished is not scheduled.
        if (!runnable.finished) {
            // At a fixed rate, a run that takes longer than the period makes the next run start
            // late, never at the same time.
            runnable.future = SCHEDULER.scheduleAtFixedRate(runnable, initialDelay, period, unit);
        }
    }
}
