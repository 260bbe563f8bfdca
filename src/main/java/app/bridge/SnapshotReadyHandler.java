package app.bridge;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.util.RenderSnapShotManager;
import com.tt.miniapp.util.TimeLogger;

import app.runtime.core.AppBrandContext;
import app.runtime.core.api.SyncApiHandler;

public class SnapshotReadyHandler extends SyncApiHandler {
    public SnapshotReadyHandler(WebViewManager.IRender iViewEventSender, String eventName, int cbId) {
        super(iViewEventSender, eventName, cbId);
    }

    /**
     * Logs how long the snapshot took to show, then tells the snapshot manager it is ready. The
     * synchronous result is always an empty string.
     */
    @Override
    public String handle() {
        TimeLogger.getInstance().logTimeDuration("SnapShotRenderReadyHandler snapshot show");
        AppBrandContext.getInstance().get(RenderSnapShotManager.class).ready();
        return "";
    }

    @Override
    public String getName() {
        return "snapshotReady";
    }
}
