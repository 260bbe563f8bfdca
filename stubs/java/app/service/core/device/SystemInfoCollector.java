package app.service.core.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.HostInfoProvider;
import app.sdk.core.env.HostEnv;

/**
 * Stand-in for the mini-app engine's system info (the engine is a host program that is not in the project): this
 * phone's facts, its screen in dp, the host's version and the engine's.
 */
public final class SystemInfoCollector {
    private SystemInfoCollector() {
    }

    public static JSONObject collect(Context context, boolean isGame) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("system", "Android " + Build.VERSION.RELEASE);
        info.put("platform", "android");
        info.put("pixelRatio", metrics.density);
        info.put("screenWidth", Math.round(metrics.widthPixels / metrics.density));
        info.put("screenHeight", Math.round(metrics.heightPixels / metrics.density));
        info.put("language", Locale.getDefault().toString());
        info.put("version", HostEnv.getHostVersion());
        info.put("SDKVersion", HostInfoProvider.SDK_VERSION);
        info.put("isGame", isGame);
        return info;
    }
}
