package app.devicelogin;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zallazo.ke.application.BaseApplication;

/**
 * Keeps the device up to date: what=0 once READ_PHONE_STATE is granted (reads the phone's id),
 * what=1 with arg1 = the user id after a login.
 */
public class ReportHandler extends Handler {
    public BaseApplication app;

    public ReportHandler(BaseApplication app) {
        super(Looper.getMainLooper());
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                app.device.setImei(readImei());
                app.saveDevice();
                break;
            case 1:
                app.device.setUser_id(msg.arg1);
                app.saveDevice();
                break;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String readImei() {
        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(BaseApplication.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // From Android 10 only system apps may read the IMEI.
        }
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
