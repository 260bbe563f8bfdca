/*
 * Handles the stopCameraFrame web view call by looking up the camera view named by cameraId and
 * asking it to stop delivering frames. An empty string is returned on success.
 */
package app.bridge;

import com.tt.miniapp.WebViewManager;

import org.json.JSONObject;

import app.bridge.services.api.util.DebugFlags;
import platform.core.media.view.camera.CameraComponent;
import platform.core.webview.WebViewApiHandler;

public class StopCameraFrameHandler extends WebViewApiHandler {
    public StopCameraFrameHandler(WebViewManager.Render manager, String params, int methodId) {
        super(manager, params, methodId);
    }

    @Override
    public String handle() {
        try {
            JSONObject json = new JSONObject(this.params);
            // -1 marks a missing id, which is answered with error code 102 before any lookup.
            int id = json.optInt("cameraId", -1);
            if (id == -1) {
                return DebugFlags.buildErrorMessage("stopCameraFrame", "invalid camera id", 102);
            }

            CameraComponent component = (CameraComponent) this.webViewManager.getNativeViewManager().getView(id);
            component.stopFrame(this);
            return "";
        } catch (Exception ex) {
            return DebugFlags.buildExceptionMessage("stopCameraFrame", ex, 2101);
        }
    }

    @Override
    public String getApiName() {
        return "stopCameraFrame";
    }
}
