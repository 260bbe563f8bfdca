/*
 * Receives a request's events; the only sender shown reports a single complete event with success
 * taken from code 0.
 */
package lib.sdk.core.net;

/**
 * Hears a NetRequest's events: eventWhat is how many there are, progress which one this is.
 */
public interface RequestListener {
    void onProgress(NetRequest request, Response response, int eventWhat, int progress, boolean complete, boolean success);
}
