/*
 * Final handler that passes its API context to BaseContextApi and adds nothing of its own.
 */
package app.bridge;

import app.services.ApiContext;

public final class ContextApiHandler extends BaseContextApi {
    
    public ContextApiHandler(ApiContext context) {
        super(context);
    }
    
}
