/*
 * Builds JSON parameter objects for SDK requests from app info, device data and the account held
 * by AccountManager. buildCommonParams and getPayload share most fields but differ in uid format
 * and extra keys. Both stamp an echo_token in epoch seconds and a fresh id from generateRequestId.
 * A JSONException is only logged, so callers may get a partly filled object.
 */
package sdk.account.api;

import android.content.Context;
import android.util.Log;

import app.gamesdk.util.ActivityUtil;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.DeviceUtils;
import app.gamesdk.util.PrefsUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamBuilder {
    /**
     * uid comes from AppInfo.getUid(), not AccountManager, while token and restore_payload come
     * from AccountManager and so fall back to prefs when no bean is held.
     */
    public JSONObject buildCommonParams() {
        JSONObject jsonParams = new JSONObject();
        Context context = AppInfo.getContext();

        try {
            // 添加应用ID
            jsonParams.put("app_id", AppInfo.getAppId());

            // 添加设备ID
            jsonParams.put("device_id", ActivityUtil.getDeviceId(context));

            // 添加客户端版本
            jsonParams.put("client_ver", Integer.toString(DeviceUtils.getVersionCode(context)));

            // 添加客户端CN
            jsonParams.put("client_cn", "");

            // 添加客户端ID
            jsonParams.put("client_iid", AppInfo.getClientIid());

            // 添加Token
            jsonParams.put("token", AccountManager.getInstance().getToken());

            // 添加用户ID
            jsonParams.put("uid", Long.toString(AppInfo.getUid()));

            // 添加恢复载荷
            jsonParams.put("restore_payload", AccountManager.getInstance().getRestorePayLoad());

            // 添加回显Token
            jsonParams.put("echo_token", Long.toString(System.currentTimeMillis() / 1000));

            // 添加访问密钥
            jsonParams.put("access_key", "YOUR_ACCESS_KEY");

            // 添加请求ID
            jsonParams.put("request_id", generateRequestId());

            // 添加载荷
            jsonParams.put("payload", getLayoutPayload());

            // 添加SDK版本
            jsonParams.put("sdk_ver", AppInfo.getSdkVersion());
        } catch (JSONException e) {
            Log.e("CommonParamBuilder", "build ", e);
        }

        return jsonParams;
    }

    /**
     * Reads sp_layout_payload from prefs; when absent, an empty string is sent as the payload
     * field.
     */
    public final String getLayoutPayload() {
        return PrefsUtils.get("sp_layout_payload", "");
    }

    /**
     * Same base fields as buildCommonParams minus restore_payload, access_key, payload and
     * sdk_ver; uid carries the app id as a prefix, e.g. app 7 and uid 42 give "7:42".
     */
    public JSONObject getPayload() {
        JSONObject payload = new JSONObject();
        Context context = AppInfo.getContext();

        try {
            // 添加应用ID
            payload.put("app_id", AppInfo.getAppId());

            // 添加设备ID
            payload.put("device_id", ActivityUtil.getDeviceId(context));

            // 添加客户端版本
            payload.put("client_ver", Integer.toString(DeviceUtils.getVersionCode(context)));

            // 添加客户端CN
            payload.put("client_cn", "");

            // 添加客户端ID
            payload.put("client_iid", AppInfo.getClientIid());

            // 添加Token
            payload.put("token", AccountManager.getInstance().getToken());

            // 添加用户ID（包含应用ID前缀）
            payload.put("uid", AppInfo.getAppId() + ":" + AppInfo.getUid());

            // 添加回显Token
            payload.put("echo_token", Long.toString(System.currentTimeMillis() / 1000));

            // 添加请求ID
            payload.put("request_id", generateRequestId());
        } catch (JSONException e) {
            Log.e("CommonParamBuilder", "getPayload ", e);
        }

        return payload;
    }

    /**
     * Hex milliseconds, a dash, then a hex random int from 0 to Integer.MAX_VALUE - 1, so no minus
     * sign appears; e.g. time 4096 and random 255 give "1000-ff".
     */
    public final String generateRequestId() {
        return Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString(new Random().nextInt(Integer.MAX_VALUE));
    }
}
