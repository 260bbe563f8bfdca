/*
 * Periodic task that can stop itself. finish marks it finished and cancels the future that
 * ThreadUtil stored when scheduling it.
 */
package com.tz.sdk.core.utils.thread;

import java.util.concurrent.ScheduledFuture;

/**
 * 周期任务；finish 结束之后的执行
 */
public abstract class ScheduledRunnable implements Runnable {

    volatile ScheduledFuture<?> future;
    volatile boolean finished;

    /**
     * @param mayInterrupt true = 也中断正在进行的这一次
     */
    public void finish(boolean mayInterrupt) {
        // Set before cancelling, so a task finished before it was ever scheduled is still never
        // scheduled by ThreadUtil.
        finished = true;
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }
}
