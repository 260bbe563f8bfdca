/*
 * Handles the snapshotReady web view API call. It logs the snapshot show time, tells the
 * RenderSnapShotManager service that the snapshot is ready, and returns an empty string as the API
 * result.
 */
package app.bridge;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.util.RenderSnapShotManager;
import com.tt.miniapp.util.TimeLogger;

import com.tt.miniapphost.AppbrandContext;
import platform.core.webview.WebViewApiHandler;

public class SnapshotReadyHandler extends WebViewApiHandler {
    public SnapshotReadyHandler(WebViewManager.Render render, String params, int methodId) {
        super(render, params, methodId);
    }

    @Override
    public String handle() {
        TimeLogger.getInstance().logTimeDuration("SnapShotRenderReadyHandler snapshot show");
        AppbrandContext.getInst().getService(RenderSnapShotManager.class).ready();
        return "";
    }

    @Override
    public String getApiName() {
        return "snapshotReady";
    }
}
