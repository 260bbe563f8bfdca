/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): a listener of the host process's switches.
 */
package d.appbrand.process.lifecycle;

public interface ProcessLifecycleListener {
    interface Callback {
        void onForeground(ProcessLifecycle.State state);

        void onBackground(ProcessLifecycle.State state);
    }
}
