/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): a host action the engine asks by its type; it is one of the sync-data handlers.
 */
package app.miniapp.base.service.action;

import d.appbrand.host.sync.handler.SyncDataHandler;

public interface HostAction extends SyncDataHandler {
}
