/*
 * Holds the device's context and uuid, which ReporterEngine.start stores for reporting.
 */
package com.tz.sdk.core.device;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceBase {

    public Context context;
    public String uuid;

    public DeviceBase(Context context, String uuid) {
        this.context = context;
        this.uuid = uuid;
    }
}
