/*
 * Runs on the main thread and keeps the application's shared device record in step with the
 * server. Message 0 fills in the phone's identifier, saves the record, then registers the device
 * so that the returned id and temp_user are stored. Message 1 stores the user id, saves, then
 * sends it along with the device id. Each change is made on app.device and followed by
 * app.saveDevice. Server calls are bound to this handler through ApiScheduler, and their failures
 * are silent.
 */
package app.devicelogin;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.app.core.net.ApiCallback;
import com.app.core.net.ApiManager;
import com.app.core.net.ApiScheduler;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;

import okhttp3.ResponseBody;

/**
 * Keeps the device up to date: what=0 once READ_PHONE_STATE is granted (reads the phone's id),
 * what=1 with arg1 = the user id after a login.
 */
public class ReportHandler extends Handler {
    public BaseApplication app;

    public ReportHandler(BaseApplication app) {
        // The handler is bound to the main looper, so messages sent from any thread are handled
        // there, and this class touches app.device on that thread.
        super(Looper.getMainLooper());
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                app.device.setImei(readImei());
                app.saveDevice();
                register();
                break;
            case 1:
                // The user id is stored locally before the request, so it is kept even if
                // reporting fails.
                app.device.setUser_id(msg.arg1);
                app.saveDevice();
                // This sends whatever id app.device holds now, which has no server-given value
                // until register has succeeded.
                ApiManager.getInstance().reportUser(app.device.getId(), msg.arg1).compose(ApiScheduler.bind(this))
                        .subscribe(new ApiCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody body) {
                            }

                            @Override
                            public void onFailure(Throwable e, String msg) {
                                // The user id stays stored here; the server hears of it at the next login.
                            }
                        });
                break;
        }
    }

    /**
     * Registers the device with the server, which answers its id and temp_user.
     */
    public void register() {
        ApiManager.getInstance().registerDevice(app.device).compose(ApiScheduler.bind(this))
                .subscribe(new ApiCallback<Device>() {
                    @Override
                    public void onSuccess(Device registered) {
                        // Only id and temp_user are taken from the answer; the rest of the local
                        // record is kept, then saved.
                        app.device.setId(registered.getId());
                        app.device.setTemp_user(registered.getTemp_user());
                        app.saveDevice();
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        // Registered again at the next start.
                    }
                });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String readImei() {
        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(BaseApplication.TELEPHONY_SERVICE);
            // getDeviceId returns null when no id is available, and then the ANDROID_ID read below
            // is used.
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // From Android 10 only system apps may read the IMEI.
        }
        // This fallback covers both a null id and a refused read.
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
