package app.bridge;

import app.services.ApiContext;

/**
 * Stand-in for the mini-app engine's API base built over an ApiContext (the engine is a host program that is not
 * in the project).
 */
public abstract class BaseContextApi extends ApiHandlerBase {
    public BaseContextApi(ApiContext context) {
        super(context.runtime, context.apiInfoEntity);
    }
}
