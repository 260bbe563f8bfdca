/*
 * A task with a single start method, which TaskScheduler runs either on an executor or directly.
 */
package app.bridge;

public interface Startable {
    void start();
}
