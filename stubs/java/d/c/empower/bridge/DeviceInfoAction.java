/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): the sync-data handler "getDeviceInfo": this device's brand, model and system.
 */
package d.c.empower.bridge;

import android.os.Build;

import app.miniapp.base.json.JsonBuilder;
import app.miniapp.base.service.model.HostActionData;
import d.appbrand.host.sync.handler.SyncDataHandler;

public class DeviceInfoAction implements SyncDataHandler {
    @Override
    public HostActionData action(HostActionData data) {
        return HostActionData.Builder.create().put("deviceInfo", new JsonBuilder().put("brand", Build.BRAND)
                .put("model", Build.MODEL).put("system", "Android " + Build.VERSION.RELEASE)
                .put("sdkInt", Build.VERSION.SDK_INT).build()).build();
    }

    @Override
    public String getType() {
        return "getDeviceInfo";
    }
}
