/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): the host process's foreground and background switches.
 */
package d.appbrand.process.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessLifecycle {
    public enum State { FOREGROUND, BACKGROUND }

    public static final List<ProcessLifecycleListener.Callback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(ProcessLifecycleListener.Callback callback) {
        callbacks.add(callback);
    }

    public static void unregister(ProcessLifecycleListener.Callback callback) {
        callbacks.remove(callback);
    }
}
