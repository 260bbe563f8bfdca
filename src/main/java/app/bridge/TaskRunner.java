/*
 * Runnable adapter that calls the wrapped Worker's doWork on whichever thread runs it.
 */
package app.bridge;

public class TaskRunner implements Runnable {
    public TaskRunner(Worker worker) {
        this.worker = worker;
    }

    public final Worker worker;

    @Override
    public void run() {
        worker.doWork();
    }
}
