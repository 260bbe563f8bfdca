/*
 * Implements ApiFactory by forwarding createApi to the wrapped delegate when one is present,
 * otherwise returning null; the payload is always null.
 */
package app.bridge;

import app.service.wrapper.ServiceWrapper;

/**
 * {@link ApiFactory} that delegates to the wrapped service when one is present.
 */
public class FallbackProvider extends ServiceWrapper implements ApiFactory {


    @Override
    public ApiFactory.Api createApi() {
        if (hasDelegate()) {
            return ((ApiFactory) delegate).createApi();
        }
        return null;
    }

    @Override
    public Object getPayload() {
        return null;
    }
}
