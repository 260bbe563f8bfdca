/*
 * Process-wide flag for whether a CPA task controller step is running; it is volatile so every
 * thread reads the latest value set.
 */
package mc.sdk.core.util;

/**
 * Whether a CPA task controller is running one of its steps right now (a request, an install or
 * the app run it waits for).
 */
public class TaskState {

    private static volatile boolean active;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
