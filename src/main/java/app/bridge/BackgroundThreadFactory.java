/*
 * ThreadFactory that makes named, non-daemon threads, each lowering itself to Android background
 * priority when it starts. The constructor fixes the thread group and the name prefix once.
 * newThread takes numbers from a shared AtomicInteger, so names stay unique even when several
 * threads call it at once.
 */
package app.bridge;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundThreadFactory implements ThreadFactory {
    /**
     * Holds the next thread number. getAndIncrement returns it and moves on, so a number is never
     * handed out twice.
     */
    public final AtomicInteger counter;
    public final ThreadGroup group;
    public final String namePrefix;

    /**
     * Threads are named "<name>-thread-N" with N starting at 1, for example "io-thread-1", then
     * "io-thread-2".
     */
    public BackgroundThreadFactory(String name) {
        // Throws at once if name is null.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.counter = new AtomicInteger(1);
        SecurityManager s = System.getSecurityManager();
        ThreadGroup threadGroup;
        String expression;
        // The group comes from the SecurityManager if one is installed. Otherwise it comes from
        // the thread that constructs the factory, not the one that later calls newThread.
        if (s != null) {
            threadGroup = s.getThreadGroup();
            expression = "s.threadGroup";
        } else {
            Thread current = Thread.currentThread();
            Intrinsics.checkExpressionValueIsNotNull(current, "Thread.currentThread()");
            threadGroup = current.getThreadGroup();
            expression = "Thread.currentThread().threadGroup";
        }

        // Fails fast if the chosen source gives no group. The expression string only names that
        // source in the error message.
        Intrinsics.checkExpressionValueIsNotNull(threadGroup, expression);
        this.group = threadGroup;
        this.namePrefix = name + "-thread-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        // A stack size of 0 leaves the size to the VM default.
        Thread thread = new Thread(this.group, runnable, namePrefix + counter.getAndIncrement(), 0L) {
            @Override
            public void run() {
                // Priority is set inside run, so it applies to the new thread itself rather than
                // to the creating thread.
                android.os.Process.setThreadPriority(
                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // The given runnable runs only after the priority has been lowered.
                super.run();
            }
        };
        // A new thread inherits daemon status from its creator. Clearing it means these threads
        // are never daemons.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        return thread;
    }
}
