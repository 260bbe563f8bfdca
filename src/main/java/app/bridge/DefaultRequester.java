/*
 * A requester that adds nothing to BaseRequester and only forwards the service locator.
 */
package app.bridge;

import app.services.ServiceLocator;

public class DefaultRequester extends BaseRequester {
    public DefaultRequester(ServiceLocator serviceLocator) {
        super(serviceLocator);
    }
}
