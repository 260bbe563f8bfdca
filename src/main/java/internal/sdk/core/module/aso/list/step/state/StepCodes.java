/*
 * Groups step constants by where they are used; private constructors keep both classes from being
 * instantiated.
 */
package internal.sdk.core.module.aso.list.step.state;

/**
 * Step codes of a task.
 */
public final class StepCodes {

    private StepCodes() {
    }

    /** Steps as the screens show them. */
    public static final class display {
        /** A task that is not underway for this user shows as not started. */
        public static final int DEFAULT = 0;

        private display() {
        }
    }
}
