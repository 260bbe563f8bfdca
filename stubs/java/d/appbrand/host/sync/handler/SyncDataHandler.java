/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): one synchronous data ask of the engine, answered by the host (its type names it).
 */
package d.appbrand.host.sync.handler;

import app.miniapp.base.service.model.HostActionData;

public interface SyncDataHandler {
    HostActionData action(HostActionData data);

    String getType();
}
