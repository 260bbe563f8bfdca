/*
 * Stand-in for the mini-app engine's ad events to the JS side (the engine is a host program that is
 * not in the project): the events go out on the running mini app's event bus.
 */
package app.miniapp.runtime.jsapi.ad;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStateNotifier {
    public static JSONObject buildErrorState(String adUnitId, int errCode, String errMsg) {
        try {
            return new JSONObject().put("adUnitId", adUnitId).put("state", "error")
                    .put("data", new JSONObject().put("errCode", errCode).put("errMsg", errMsg));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sendEvent(String event, String data) {
        AppbrandContext.getInst().getEventBus().publish(0, event, data);
    }
}
