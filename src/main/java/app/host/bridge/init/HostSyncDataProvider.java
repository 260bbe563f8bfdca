/*
 * Supplies the runtime with the host's sync-data handlers, in this order: user info, network
 * common parameters built from the EPConfig, and device info.
 */
package app.host.bridge.init;

import com.bytedance.pangolin.empower.EPConfig;
import com.bytedance.pangolin.empower.appbrand.user.UserInfoHandler;

import d.appbrand.host.sync.handler.SyncDataHandler;
import d.appbrand.option.data.SyncDataProvider;
import d.c.empower.bridge.DeviceInfoAction;
import app.empower.bridge.NetCommonParamsAction;

import java.util.ArrayList;
import java.util.List;

public class HostSyncDataProvider extends SyncDataProvider {
    public EPConfig config;
    public HostSyncDataProvider(EPConfig config) {
        this.config = config;
    }

    @Override
    public List<SyncDataHandler> createSyncHostDataHandlerList() {
        // A new list and new handlers are built on every call, so a caller changing the list does
        // not affect later calls.
        List<SyncDataHandler> syncDataHandlers = new ArrayList<>();
        syncDataHandlers.add(new UserInfoHandler());
        syncDataHandlers.add(new NetCommonParamsAction(config));
        syncDataHandlers.add(new DeviceInfoAction());
        return syncDataHandlers;
    }
}
