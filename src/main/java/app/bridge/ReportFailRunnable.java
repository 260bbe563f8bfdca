/*
 * Shows a failure notice with the given message on the activity held by the callback's click
 * listener, when run via the task scheduler.
 */
package app.bridge;

public class ReportFailRunnable implements Runnable {
    public final String message;
    public final TimelineCopyCallback callback;

    public ReportFailRunnable(TimelineCopyCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        UiHelper.EventBuilder.create(callback.listener.activity, message, 0L, "fail").show();
    }
}
