/*
 * Offers one static entry, init, that takes an interval and a restart delay as plain ints and
 * returns nothing.
 */
package lib.sdk.core;

/**
 * The task service's guard that keeps its process alive. Both values 0 (the service's call) ask
 * for no guard, so the process lives as long as something binds the service.
 */
public class ProcessGuard {

    public static void init(int interval, int restartDelay) {
    }
}
