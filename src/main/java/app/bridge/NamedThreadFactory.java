/*
 * Creates threads named prefix-thread-N, where N counts up from 0 for each factory. When an error
 * handler was given, any Throwable thrown by the task is caught and passed to the handler instead
 * of propagating out of the thread's run.
 */
package app.bridge;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final UncaughtErrorHandler handler;
    public final String prefix;
    public int threadCount;

    public NamedThreadFactory(String prefix, UncaughtErrorHandler errorHandler) {
        this.prefix = prefix;
        this.handler = errorHandler;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        Thread thread;
        thread = new Thread(runnable, this.prefix + "-thread-" + this.threadCount) {
            @Override
            public void run() {
                if (NamedThreadFactory.this.handler != null) {
                    try {
                        super.run();
                    } catch (Throwable th) {
                        NamedThreadFactory.this.handler.onError(th);
                    }
                } else {
                    super.run();
                }
            }
        };
        this.threadCount++;
        return thread;
    }
}
