/*
 * Host action named getNetCommonParams that assembles common request parameters into a JSON object
 * returned under the key netCommonParams. Values come from EPConfig, the android.os.Build fields
 * and the default locale. Every path returns a result: a failure returns whatever was collected
 * before it.
 */
package app.empower.bridge;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPConfig;

import d.c.a.a;

import app.miniapp.base.json.JsonBuilder;
import app.miniapp.base.service.action.HostAction;
import app.miniapp.base.service.model.HostActionData;

import java.util.Locale;

/**
 * 宿主实现类	公参消费 getNetCommonParams
 */
public class NetCommonParamsAction implements HostAction {

    public EPConfig config;

    public NetCommonParamsAction(EPConfig config) {
        this.config = config;
    }

    @Override
    public HostActionData action(@Nullable HostActionData data) {
        JsonBuilder jsonObject = new JsonBuilder();
        try {
            String aid = config.getAppId();
            // When the configured app id equals the literal placeholder, the literal YOUR_AID is
            // sent instead.
            if (TextUtils.equals(config.getAppId(), "YOUR_APP_ID")) {
                aid = "YOUR_AID";
            }
            // device_id is added only when app logging is available, so callers must treat the key
            // as optional.
            if (AppLogManager.isAppLogAvailable()) {
                String deviceID = a.getDeviceId();
                EmpowerLogger.debug("tma_empower_game", "device_id:" + deviceID);
                jsonObject.put("device_id", deviceID);
            }
            jsonObject.put("version_code", config.getVersionCode());
            jsonObject.put("channel", config.getChannel());
            jsonObject.put("aid", aid);
            jsonObject.put("app_name", config.getAppName());
            jsonObject.put("device_platform", "android");
            jsonObject.put("device_type", android.os.Build.MODEL);
            jsonObject.put("device_brand", Build.BRAND);
            jsonObject.put("language", Locale.getDefault().getLanguage());
            jsonObject.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("host_app_name", config.getHostAppName());
        } catch (Exception e) {
            e.printStackTrace();
            HostActionData.Builder builder = HostActionData.Builder.create();
            builder.put("netCommonParams", jsonObject.build());
            return builder.build();
        }
        try {
            // The release string is cut to 10 characters, so a 12-character value like
            // 1234567890ab becomes 1234567890. A null release is put as-is.
            String osVersion = Build.VERSION.RELEASE;
            if (osVersion != null && osVersion.length() > 10) {
                osVersion = osVersion.substring(0, 10);
            }
            jsonObject.put("os_version", osVersion);
        } catch (Exception e) {
        }

        HostActionData.Builder builder = HostActionData.Builder.create();
        builder.put("netCommonParams", jsonObject.build());
        return builder.build();
    }

    @NonNull
    @Override
    public String getType() {
        // The key the host action system uses to find this action.
        return "getNetCommonParams";
    }

}
