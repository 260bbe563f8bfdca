/*
 * When run, registers a result callback under its request id in the shared callback registry. With
 * notifyOnly set, it also dispatches that id at once.
 */
package app.bridge;

import platform.host.ui.callback.ResultCallback;

public final class CallbackRunnable implements Runnable {
    public final int requestId;
    public final ResultCallback callback;
    public final boolean notifyOnly;

    public CallbackRunnable(int requestId, ResultCallback callback, boolean notifyOnly) {
        this.requestId = requestId;
        this.callback = callback;
        this.notifyOnly = notifyOnly;
    }

    @Override
    public void run() {
        CallbackRegistry.getInstance().register(this.requestId, this.callback);
        // Registration happens first so that the dispatch finds the callback it just stored.
        if (this.notifyOnly) {
            CallbackRegistry.getInstance().dispatch(this.requestId);
        }

    }
}
