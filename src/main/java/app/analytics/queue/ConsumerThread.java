/*
 * Worker loop for AsyncQueue that hands each queued item, in FIFO order, to the queue's callback
 * and ends itself once the queue stays empty.
 */
package app.analytics.queue;

import app.analytics.util.AnalyticsLog;

public final class ConsumerThread extends Thread {
    public final AsyncQueue asyncQueue;

    public ConsumerThread(AsyncQueue asyncQueue) {
        super();
        this.asyncQueue = asyncQueue;
    }

    @Override
    public final void run() {
        AnalyticsLog.log("创建消费队列线程");
        // firstRun lives on the queue, so only the first consumer ever started sleeps 3000 ms
        // before draining; consumers started later begin at once.
        if (this.asyncQueue.firstRun) {
            this.asyncQueue.firstRun = false;
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        for (; ; ) {
            Object event;
            synchronized (this.asyncQueue.queue) {
                if (this.asyncQueue.queue.isEmpty()) {
                    try {
                        // Waits up to waitTimeout ms (17000 by default); a notify from enqueue
                        // ends the wait early.
                        this.asyncQueue.queue.wait(this.asyncQueue.waitTimeout);
                    } catch (InterruptedException e) {
                        this.asyncQueue.consumer = null;
                        return;
                    }
                    if (this.asyncQueue.queue.isEmpty()) {
                        // consumer is cleared while the lock is still held, so a later enqueue
                        // sees null and starts a fresh thread instead of leaving its item
                        // unhandled.
                        this.asyncQueue.consumer = null;
                        return;
                    }
                }
                event = this.asyncQueue.queue.poll();
            }
            if (this.asyncQueue.callback != null) {
                // The callback runs outside the lock, so enqueue is not blocked while an event is
                // handled.
                this.asyncQueue.callback.onEvent(event);
            }
        }
    }
}
