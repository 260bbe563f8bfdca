/*
 * Sends one app's permission grant decision to the host process: start() packs the permission type
 * and granted flag into cross-process data, then calls the host method savePermissionGrant for the
 * app id with null as the last argument.
 */
package app.bridge;

import app.sdk.host.ipc.data.CrossProcessData;

public final class PermissionGrantTask implements Startable {
    public final String appId;
    public final int permissionType;
    public final boolean granted;

    public PermissionGrantTask(String appId, int permissionType, boolean granted) {
        this.appId = appId;
        this.permissionType = permissionType;
        this.granted = granted;
    }

    @Override
    public void start() {
        CrossProcessData.Builder builder = CrossProcessData.Builder.create();
        builder.put("appbrandPermissionType", Integer.valueOf(this.permissionType));
        builder.put("isGranted", Boolean.valueOf(this.granted));
        HostProcessBridge.callHostMethod(appId, "savePermissionGrant", builder.build(), null);
    }
}
