/*
 * Returns the current scale of a native map view as a JSON result string for the "getScale" call.
 * handle reads mapId from the JSON params, finds that view through the web view manager's native
 * view manager, and puts its map context's scale under "scale". Each error path also returns a
 * result string rather than throwing.
 */
package app.bridge;

import android.view.View;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.map.MapView;
import app.api.ApiCallResult;
import app.bridge.services.api.util.DebugFlags;
import platform.core.webview.WebViewApiHandler;

public class GetScaleHandler extends WebViewApiHandler {


    public GetScaleHandler(WebViewManager.Render render, String params, int id) {
        super(render, params, id);
    }

    @Override
    public String handle() {
        ApiCallResult.Builder builder;
        // Checked before parsing, so a missing render fails even when the params are valid.
        if (this.webViewManager == null) {
            builder = ApiCallResult.Builder.fail(this.getApiName());
            builder.setMessage("render is null");
            return builder.build().toString();
        } else {
            try {
                JSONObject paramsObject = new JSONObject(this.params);
                // optInt yields 0 when mapId is absent or not numeric, so the lookup then uses id
                // 0.
                int mapId = paramsObject.optInt("mapId");
                View view = this.webViewManager.getNativeViewManager().getView(mapId);
                // A null view also fails instanceof, so an unknown id gives code 103.
                if (!(view instanceof MapView)) {
                    return DebugFlags.buildErrorMessage("getScale", "invalid map id", 103);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("scale", ((MapView) view).getMapContext().getScale());
                    builder = ApiCallResult.Builder.ok(this.getApiName());
                    builder.setData(data);
                    return builder.build().toString();
                }
            } catch (Throwable e) {
                AppBrandLogger.e("tma_GetScaleHandler", e);
                return DebugFlags.buildExceptionMessage("getScale", e, 207);
            }
        }
    }

    @Override
    public String getApiName() {
        return "getScale";
    }
}
