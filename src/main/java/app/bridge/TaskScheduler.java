package app.bridge;

import java.util.concurrent.Executor;

public final class TaskScheduler {
    private TaskScheduler() {
    }

    /** Starts the task on the executor, or at once on this thread when async is false. */
    public static void execute(Startable task, Executor executor, boolean async) {
        if (async) executor.execute(task::start);
        else task.start();
    }
}
