/*
 * Chain-of-responsibility base for the bundle update steps. All steps share one RemoteRequest,
 * which is how a step passes its results to the next.
 */
package app.bridge;

import android.content.Context;

/**
 * One step of the JS SDK bundle update (download, unzip, install). init hands the first step the
 * context and the request; setNext links the next step and hands it the same two. start runs this
 * step, then the next one while each succeeds; a failed or throwing step leaves request.success
 * false and ends the chain.
 */
public abstract class BundleStep {
    public Context context;
    public RemoteRequest request;
    public BundleStep next;

    public void init(Context context, RemoteRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * init must run before setNext, because the next step is given this step's context and request
     * as they stand at that moment; chains are built front to back.
     */
    public void setNext(BundleStep next) {
        this.next = next;
        next.init(context, request);
    }

    public void start() {
        boolean done;
        try {
            // An exception is logged to the request's trace and treated the same as a false
            // return.
            done = execute();
        } catch (Exception e) {
            request.trace.log(getClass().getSimpleName() + " failed: " + e);
            done = false;
        }
        if (!done) {
            request.success = false;
            return;
        }
        if (next != null) {
            // Each step starts the next from inside its own start, so the stack grows by one frame
            // per step.
            next.start();
        }
    }

    public abstract boolean execute() throws Exception;
}
