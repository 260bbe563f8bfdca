/*
 * Native handler for the "showToast" API. It parses duration, title and icon from a JSON string,
 * then shows the toast on the main thread and passes "ok" to the callback. invoke returns null at
 * once, so the result arrives only through the callback.
 */
package app.bridge;

import android.content.ContextWrapper;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;
import org.json.JSONObject;

import host.core.NativeApiHandler;
import host.core.dependency.HostManager;

/**
 * 类说明： Toast -- showToast()
 **/
public class ShowToastApi extends NativeApiHandler {
    public ShowToastApi(AppbrandContext appContext) {
        super(appContext);
    }

    @Override
    public String invoke(String param, final ApiCallback callback) throws JSONException {
        // Malformed JSON throws JSONException before anything is posted. Missing fields become 0
        // or empty strings.
        JSONObject jsonObj = new JSONObject(param);
        final long duration = jsonObj.optLong("duration");
        final String title = jsonObj.optString("title");
        final String icon = jsonObj.optString("icon");

        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Falls back to the application context when no wrapper is available.
                ContextWrapper context = getContextWrapper();
                if (null == context) {
                    context = AppbrandContext.getInst().getApplicationContext();
                }
                // Zero or negative durations, including a missing one, become 1500. For example,
                // 2000 stays 2000 and 0 gives 1500.
                long realDuration = duration > 0 ? duration : 1500;
                HostManager.inst().showToast(context, null, title, realDuration, icon);
                // A null callback is allowed; the toast is still shown.
                if (null != callback) {
                    callback.onResult("ok");
                }

            }
        });

        return null;
    }

    @Override
    public String getName() {
        return "showToast";
    }
}
