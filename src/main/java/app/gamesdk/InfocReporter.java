/*
 * Sets up the analytics library and builds its common values. initInfoc gathers device, SIM,
 * account and SDK details with buildValues, then initialises Analytics. buildValues also reads the
 * stored layout payload. When that payload is empty it raises sNeedPayload, so a later
 * reportPayload call adds a payload to the common values exactly once.
 */
package app.gamesdk;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;

import com.zallazo.ke.R;

import app.analytics.Analytics;
import app.analytics.model.AnalyticsListener;
import app.gamesdk.util.ActivityUtil;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.DeviceUtils;
import app.gamesdk.util.PrefsUtils;

public class InfocReporter {

    /**
     * True only when buildValues found no stored payload; reportPayload clears it after its single
     * use.
     */
    public static boolean sNeedPayload;

    public static void initInfoc(Application app) {
        // Both switches are set before Analytics.init runs.
        Analytics.setLogEnabled(false);
        ContentValues cv = buildValues(app);
        AnalyticsListener analyticsListener = new AnalyticsListener(app);
        Analytics.setReportUrl("https://collect.example");
        Analytics.setDatInputStream(app.getResources().openRawResource(R.raw.kfmt));
        Analytics.setEnabled(false);
        Analytics.init(app, "gamemoneysdk_public", cv, 394, analyticsListener);
    }

    /**
     * Does nothing unless sNeedPayload is set. The first call after that adds the payload to the
     * common values, and later calls are ignored.
     */
    public static void reportPayload(String payload) {
        if (sNeedPayload) {
            ContentValues cv = new ContentValues();
            cv.put("payload", payload);
            Analytics.addCommonValues(cv);
            sNeedPayload = false;
        }
    }

    /**
     * sdk初始化时添加
     */
    public static ContentValues buildValues(Application context) {
        ContentValues cv = new ContentValues();
        String xaId = ActivityUtil.getXaid(context);
        cv.put("xaid", xaId);
        cv.put("", DeviceUtils.getDeviceType(context));
        cv.put("", AppInfo.getChannel());
        cv.put("", !TextUtils.isEmpty(PrefsUtils.getString("key_masked_mobile", "")) ? 1 : 0);
        cv.put("", 0);
        cv.put("brand", ActivityUtil.getBrand());
        cv.put("model", ActivityUtil.getModel());
        cv.put("api_level", ActivityUtil.getApiLevel());
        ActivityUtil.SimInfo sim = ActivityUtil.getSimInfo();
        String iccid = sim.getIccid();
        if (iccid != null) {
            cv.put("", iccid);
        } else {
            cv.put("", "");
        }
        String imsi = sim.getImsi();
        if (imsi != null) {
            cv.put("", imsi);
        } else {
            cv.put("", iccid);
        }
        cv.put("", AppInfo.getUid());
        cv.put("", CmGameSdk.getVersion());
        cv.put("accountid", Long.toString(AppInfo.getAccountId()));
        cv.put("uptime", 1000);
        cv.put("imei", "");
        cv.put("mac", "");
        cv.put("game_version", "");
        cv.put("", "");
        // An empty or missing stored payload raises sNeedPayload for reportPayload; the value is
        // put into the map either way.
        String payload = PrefsUtils.getString("sp_layout_payload", "");
        if (TextUtils.isEmpty(payload)) {
            sNeedPayload = true;
        }
        cv.put("payload", payload);
        return cv;
    }
}
