package app.sdk.core.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the mini-app engine's task dispatcher (the engine is a host program that is not in the project):
 * runs a task on the given executor, or on the engine's worker thread, then the done step if any.
 */
public final class TaskDispatcher {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private TaskDispatcher() {
    }

    public static void dispatch(Runnable task, Executor executor, Runnable done) {
        (executor != null ? executor : worker).execute(() -> {
            task.run();
            if (done != null) done.run();
        });
    }
}
