/*
 * Static device and window helpers: ANDROID_ID as the device id, immersive and fullscreen window
 * flags, build brand, model and API level, SIM ICCID and IMSI, and free space on the data
 * partition. getSimInfo relies on AppInfo's context and always returns a SimInfo, with null fields
 * where a value can't be read.
 */
package app.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.telephony.TelephonyManager;

/**
 * 设备信息：机型、SIM、剩余空间。
 */
public class ActivityUtil {

    public static class SimInfo {
        private final String iccid;
        private final String imsi;

        SimInfo(String iccid, String imsi) {
            this.iccid = iccid;
            this.imsi = imsi;
        }

        public String getIccid() {
            return iccid;
        }

        public String getImsi() {
            return imsi;
        }
    }

    public static String getXaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the same value as getXaid; both read ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return getXaid(context);
    }

    public static void hideNavigationBar(Activity activity) {
        // In sticky immersive mode a swipe shows the bar briefly before it hides again.
        // LAYOUT_HIDE_NAVIGATION lays content out as if the bar were absent.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    // 读 SIM 卡号需要权限，拿不到时为 null
    public static SimInfo getSimInfo() {
        String iccid = null;
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) AppInfo.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Both reads sit in one try, so a refused ICCID read leaves the IMSI null too.
            iccid = tm.getSimSerialNumber();
            imsi = tm.getSubscriberId();
        } catch (RuntimeException e) {
            // 无权限
        }
        return new SimInfo(iccid, imsi);
    }

    // 数据分区剩余空间，单位 M
    public static long getAvailableSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division truncates: 1,572,863 bytes gives 1.
        return stat.getAvailableBytes() / 1024 / 1024;
    }
}
