/*
 * Base for handlers whose task holder context is a ServiceLocator, passed straight to
 * BaseTaskHolder.
 */
package app.bridge;

import app.services.ServiceLocator;
import app.bridge.core.services.tasks.BaseTaskHolder;

public abstract class ContextBoundHandler extends BaseTaskHolder<ServiceLocator> {

    public ContextBoundHandler(final ServiceLocator appContext) {
        super(appContext);
    }
}
