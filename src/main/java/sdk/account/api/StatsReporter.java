/*
 * Posts one stats report: the account common parameters plus the stored app id and stats key,
 * signed and sent as JSON to ApiEndpoints.statsUrl, with the answer only logged.
 */
package sdk.account.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.gamesdk.common.log.Logger;
import app.gamesdk.util.HttpUtils;
import okhttp3.RequestBody;

/**
 * 统计上报：带上 appId 与统计 key 和账号公共参数，发往 ApiEndpoints.statsUrl。
 */
public class StatsReporter {
    private static String appId;
    private static String statsKey;

    /**
     * Must run before startReport; until then both fields are null and the payload gets no value
     * for them.
     */
    public static void start(String id, String key) {
        appId = id;
        statsKey = key;
    }

    public static void startReport() {
        JSONObject payload = new CommonParamBuilder().getPayload();
        try {
            payload.put("stats_app_id", appId);
            payload.put("stats_key", statsKey);
        } catch (JSONException e) {
            Logger.e("gamesdk_Request", "stats payload", e);
        }
        String body = payload.toString();
        HttpUtils.post(ApiEndpoints.statsUrl, HttpUtils.sign(body), RequestBody.create(HttpUtils.JSON_TYPE, body), new HttpUtils.Callback() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.i("gamesdk_Request", "stats: " + responseBody);
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.e("gamesdk_Request", "stats report failed", t);
            }
        });
    }
}
