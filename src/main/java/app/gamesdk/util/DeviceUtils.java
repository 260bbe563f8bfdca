/*
 * Caches the device id, and reports a screen-size class and the app version code from a Context.
 */
package app.gamesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class DeviceUtils {
    private static String deviceId;

    // 读取并记下设备 id
    public static void initDeviceInfo() {
        deviceId = ActivityUtil.getDeviceId(AppInfo.getContext());
    }

    public static String getDeviceId() {
        // If ActivityUtil gives null, the read is tried again on the next call.
        if (deviceId == null) {
            initDeviceInfo();
        }
        return deviceId;
    }

    // 1 平板，0 手机
    public static int getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // LARGE and XLARGE screens both give 1. SMALL, NORMAL and undefined sizes give 0.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 means the package lookup failed.
            return 0;
        }
    }
}
