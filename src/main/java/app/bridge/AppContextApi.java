package app.bridge;

import app.bridge.host.api.ApiContext;

/**
 * Adds nothing to ContextApiBase; it only binds it to the given ApiContext.
 */
public final class AppContextApi extends ContextApiBase {
    public AppContextApi(ApiContext apiContext) {
        super(apiContext);
    }
}
