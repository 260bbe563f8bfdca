/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): the host's handlers of the engine's synchronous data asks.
 */
package d.appbrand.option.data;

import d.appbrand.host.sync.handler.SyncDataHandler;

import java.util.List;

public abstract class SyncDataProvider {
    public abstract List<SyncDataHandler> createSyncHostDataHandlerList();
}
