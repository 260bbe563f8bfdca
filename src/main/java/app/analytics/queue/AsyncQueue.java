/*
 * Unbounded FIFO drained by at most one ConsumerThread at a time. enqueue offers under the queue's
 * monitor, starts a consumer when the consumer field is null and wakes it with notify; the
 * consumer clears that field when it goes idle, so the next enqueue starts a new one.
 */
package app.analytics.queue;

import java.util.LinkedList;
import java.util.Queue;

public final class AsyncQueue<E> {

    public int waitTimeout = 17000;

    public boolean firstRun = true;
    public final Callback<E> callback;
    public final Queue<E> queue;

    public Thread consumer = null;

    public final void enqueue(E e) {
        // Null items are dropped, so the callback never receives a null that was enqueued.
        if (e == null) {
            return;
        }
        synchronized (queue) {
            queue.offer(e);
            if (consumer == null) {
                consumer = new ConsumerThread(this);
                consumer.start();
            }
            queue.notify();
        }
    }

    public AsyncQueue(Builder<E> builder) {
        queue = new LinkedList<E>();
        this.callback = builder.callback;
    }

    public static final class Builder<E> {
        public Callback<E> callback = null;
    }

    public interface Callback<E> {
        void onEvent(E e);
    }

}
