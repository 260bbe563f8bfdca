/*
 * Holds one cached thread pool for the whole process, built with BackgroundThreadFactory; the pool
 * adds threads as tasks arrive and reuses idle ones.
 */
package app.bridge;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadPools {
    private static final Executor executor = Executors.newCachedThreadPool(new BackgroundThreadFactory("miniapp"));

    private ThreadPools() {
    }

    public static Executor getExecutor() {
        return executor;
    }
}
