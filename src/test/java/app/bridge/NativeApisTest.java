/*
 * Robolectric tests that build API objects directly, as the engine does for each call, against an
 * engine started with app id ttnative. They cover the toast and system info APIs, log saving,
 * audio instance ids, render-side handlers on the page's native views, page event waiting,
 * internal storage limits and route tasks. The render handlers answer with a JSON string, or with
 * an empty string when a call succeeds with nothing to return.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.tt.miniapp.autotest.AutoTestManager;
import com.tt.miniapp.util.RenderSnapShotManager;
import com.zallazo.ke.MiniAppEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import platform.core.media.view.camera.CameraComponent;

/** The native, synchronous, older asynchronous and render-side APIs, built per call as the engine does, and the engine's page pieces. */
@RunWith(RobolectricTestRunner.class)
public class NativeApisTest {
    private MiniAppEngine engine;

    @Before
    public void start() {
        engine = MiniAppEngine.start(RuntimeEnvironment.getApplication(), "ttnative");
    }

    @Test
    public void toastShowsTheTitle() throws Exception {
        List<String> results = new ArrayList<>();
        new ShowToastApi(engine.context).invoke("{\"title\":\"Saved\"}", results::add);
        // The toast is shown on the main looper, so the queued work is run before the toast text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("[ok]", results.toString());
    }

    @Test
    public void systemInfoAndSavedLog() throws Exception {
        // The sync API's JSON answer comes back from getName.
        JSONObject info = new JSONObject(new SystemInfoSyncApi("{}").getName());
        assertEquals("getSystemInfoSync:ok", info.getString("errMsg"));
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals("Android " + Build.VERSION.RELEASE, info.getString("system"));
        assertTrue(info.getInt("screenWidth") > 0);

        new SaveLogApi("{\"firstFrame\":12,\"other\":1}").getName();
        // Only the firstFrame entry is kept in AutoTestManager's events.
        assertEquals("{firstFrame=12}", engine.context.getService(AutoTestManager.class).events.toString());
        // With nothing to save, the answer is an empty string.
        assertEquals("", new SaveLogApi("{}").getName());
    }

    @Test
    public void twoAudioInstancesHaveDifferentIds() throws Exception {
        List<String> answers = new ArrayList<>();
        // Separate handlers with different call ids must still get distinct audio ids.
        new CreateAudioInstanceHandler("{}", 1, (id, answer) -> answers.add(answer)).handle();
        new CreateAudioInstanceHandler("{}", 2, (id, answer) -> answers.add(answer)).handle();
        assertNotEquals(new JSONObject(answers.get(0)).getInt("audioId"), new JSONObject(answers.get(1)).getInt("audioId"));
    }

    @Test
    public void renderApisWorkOnThePagesNativeViews() throws Exception {
        // Puts the page's native views in place before the handlers look them up by id.
        engine.showNativeViews();
        assertEquals(16, new JSONObject(new GetScaleHandler(engine.render, "{\"mapId\":1}", 1).handle()).getInt("scale"));
        // Map 1 answers with scale 16, map 2 with errCode 103, and a null render fails outright.
        assertEquals(103, new JSONObject(new GetScaleHandler(engine.render, "{\"mapId\":2}", 1).handle()).getInt("errCode"));
        assertEquals("getScale:fail render is null", new JSONObject(new GetScaleHandler(null, "{}", 1).handle()).getString("errMsg"));

        assertEquals("", new StopCameraFrameHandler(engine.render, "{\"cameraId\":2}", 2).handle());
        // Stopping frames on camera 2 turns its framing flag off; a missing cameraId gives errCode
        // 102, and camera id 1 gives 2101.
        assertFalse(((CameraComponent) engine.render.getNativeViewManager().getView(2)).framing);
        assertEquals(102, new JSONObject(new StopCameraFrameHandler(engine.render, "{}", 2).handle()).getInt("errCode"));
        assertEquals(2101, new JSONObject(new StopCameraFrameHandler(engine.render, "{\"cameraId\":1}", 2).handle()).getInt("errCode"));

        assertEquals("", new RemoveTextAreaHandler(engine.render, "{\"inputId\":3}", 3).handle());
        // The text area is removed on the main looper, so it is gone only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(engine.render.getNativeViewManager().getView(3));

        assertEquals("", new SnapshotReadyHandler(engine.render, "{}", 4).handle());
        // A snapshot-ready call sets the ready flag on RenderSnapShotManager.
        assertTrue(engine.context.getService(RenderSnapShotManager.class).ready);
    }

    @Test
    public void stayPageWaitsForTheUserStorageKeepsItsLimitsRoutesFindPages() {
        PageEvent leave = new PageEvent("stay_page");
        // A stay_page event is kept in waiting and reported as unhandled until it is confirmed; an
        // unrelated event is not handled at all.
        assertFalse(engine.pageEvents.dispatch(leave));
        assertEquals(1, engine.pageEvents.waiting.size());
        leave.confirmed = true;
        assertTrue(engine.pageEvents.dispatch(leave));
        assertEquals(0, engine.pageEvents.waiting.size());
        assertFalse(engine.pageEvents.dispatch(new PageEvent("other")));

        InternalStorageQuota storage = new InternalStorageQuota();
        assertTrue(storage.setStorage("level", "3").ok);
        // Values are written to the shared preferences named with the engine's app id.
        assertEquals("3", RuntimeEnvironment.getApplication().getSharedPreferences("tma_i_storage_ttnative", 0).getString("level", null));
        // 1 << 20 is 1048576 characters, which is enough to hit the 1MB per-item limit.
        assertEquals("exceed internal storage item max size 1MB", storage.setStorage("big", new String(new char[1 << 20])).message);

        List<String> statuses = new ArrayList<>();
        new RouteTask("navigateTo", "pages/detail?id=1", 1, (status, message) -> statuses.add(status + " " + message)).execute();
        // The route task reports status 0 with a null message, and the route becomes the current
        // page.
        assertEquals("[0 null]", statuses.toString());
        assertEquals("pages/detail?id=1", engine.context.currentPage);
    }
}
