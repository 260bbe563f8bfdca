package app.bridge;

import app.services.ApiContext;

/**
 * Adds nothing to BaseContextApi; it only binds it to the given ApiContext.
 */
public final class AppContextApi extends BaseContextApi {
    public AppContextApi(ApiContext apiContext) {
        super(apiContext);
    }
}
