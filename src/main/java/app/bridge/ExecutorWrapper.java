/*
 * Adapts a java.util.concurrent.Executor to TaskExecutor by passing each runnable straight to it.
 */
package app.bridge;

import java.util.concurrent.Executor;

public class ExecutorWrapper implements TaskExecutor {

    public Executor executor;

    public ExecutorWrapper(Executor e) {
        this.executor = e;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
