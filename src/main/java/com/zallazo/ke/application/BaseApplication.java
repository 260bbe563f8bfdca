/*
 * Starts the app's shared services once per process: it loads or builds this phone's Device,
 * creates the report handler, registers with WeChat, tracks activities through ActivityStack and
 * starts the ad engine and the game SDK. The Device lives in memory on this object and reaches the
 * preferences only through saveDevice, as Gson JSON under KEY_DEVICE in the PREFS file.
 */
package com.zallazo.ke.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tz.sdk.core.engine.ADEngine;
import com.zallazo.ke.R;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.utils.GameImageLoader;

import app.devicelogin.ReportHandler;
import app.gamesdk.CmGameSdk;
import app.gamesdk.data.GameConfig;
import app.log.AppContext;
import com.app.core.base.ActivityStack;

public class BaseApplication extends Application {
    public static final String PREFS = "app";
    public static final String KEY_DEVICE = "device";

    public Device device;
    public ReportHandler messageHandler;
    public IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the application is in AppContext before any of the calls below run.
        AppContext.context = this;
        device = loadDevice();
        messageHandler = new ReportHandler(this);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        wxApi.registerApp(getString(R.string.wx_app_id));
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        ADEngine.getInstance(this).start();
        CmGameSdk.init(this, new GameConfig(getString(R.string.game_app_id), getString(R.string.base_url)), new GameImageLoader(), false);
        // The account is set up after CmGameSdk.init, whose configuration it follows.
        CmGameSdk.initAccount();
    }

    /**
     * The device saved by an earlier start, or a new one described from this phone.
     */
    public Device loadDevice() {
        String json = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_DEVICE, null);
        if (json != null) {
            // Stored JSON wins over the current phone's values; malformed JSON makes Gson throw,
            // which here would stop onCreate.
            return new Gson().fromJson(json, Device.class);
        }
        // A new device has no id, imei or user yet, and is not stored until saveDevice runs.
        Device d = new Device();
        d.setOsType("android");
        d.setOs_version(Build.VERSION.RELEASE);
        d.setModel(Build.MODEL);
        d.setSource_app(getPackageName());
        try {
            d.setSource_app_version(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            // If the package info cannot be read, the version becomes an empty string rather than
            // null.
            d.setSource_app_version("");
        }
        return d;
    }

    public void saveDevice() {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // apply() writes in the background, so the change is visible to readers at once but may
        // reach disk later.
        editor.putString(KEY_DEVICE, new Gson().toJson(device)).apply();
    }
}
