/*
 * Adds an Accept header for JSON to the release request; header() replaces any Accept value
 * already on the builder.
 */
package lib.sdk.core.module.aso.detail.ui.task;

import lib.sdk.core.net.NetRequest;

/**
 * The release request's header: it asks for the JSON answer.
 */
public class ReleaseHeader implements NetRequest.Header {

    @Override
    public void addHeaders(okhttp3.Request.Builder request) {
        request.header("Accept", "application/json");
    }
}
