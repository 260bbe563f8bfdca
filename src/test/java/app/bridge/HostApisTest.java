/*
 * Robolectric tests that call host-side APIs through a MiniAppEngine started with app id tthost
 * and check each JSON answer. Session and login state follow the host user id, and host info
 * reflects Build and the login. Ad download and event calls reach the registered DebugTask until
 * it stops. Lifecycle, subscribe and upload task calls give their answers and error codes.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallazo.ke.MiniAppEngine;
import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Build;

import app.devicelogin.DownloadUtils;

/** The APIs the host and its services answer, called through the engine's runtime. */
@RunWith(RobolectricTestRunner.class)
public class HostApisTest {
    private MiniAppEngine engine;

    /**
     * Each test starts its own engine on the Robolectric application.
     */
    @Before
    public void start() {
        engine = MiniAppEngine.start(RuntimeEnvironment.getApplication(), "tthost");
    }

    @Test
    public void sessionTellsTheLoginStateBeforeAndAfterTheHostUserSignsIn() throws Exception {
        // While logged out, the answer has loginState 0 and a null signature even with
        // needSession, and login fails until a user id is set.
        JSONObject before = engine.call("getSessionInfo", "{\"needSession\":true}");
        assertEquals(0, before.getInt("loginState"));
        assertTrue(before.isNull("signature"));
        assertEquals("login:fail host user not logged in", engine.call("login", "{}").getString("errMsg"));

        ((BaseApplication) RuntimeEnvironment.getApplication()).device.setUser_id(7);
        assertEquals("login:ok", engine.call("login", "{}").getString("errMsg"));
        JSONObject after = engine.call("getSessionInfo", "{\"needSession\":true}");
        // Once signed in, loginState is 2, and the signature is the SHA-256 hex of the app key, a
        // colon and the session token.
        assertEquals(2, after.getInt("loginState"));
        assertEquals("tthost", after.getString("appId"));
        String token = after.getString("session");
        String key = RuntimeEnvironment.getApplication().getString(R.string.app_key);
        assertEquals(DownloadUtils.sha256Hex(key + ":" + token), after.getString("signature"));
        // without needSession no signature is made
        assertTrue(engine.call("getSessionInfo", "{}").isNull("signature"));
        JSONObject info = engine.call("getHostInfo", "{}").getJSONObject("data");
        // The uid comes back as the string 7, not a number.
        assertEquals("7", info.getString("uid"));
        assertTrue(info.getBoolean("isLogin"));
    }

    @Test
    public void hostInfoDescribesThisPhoneAndHost() throws Exception {
        // Model and osVersion follow Build, so the expected values are read from Build rather than
        // written out.
        JSONObject info = engine.call("getHostInfo", "{}").getJSONObject("data");
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals("Android " + Build.VERSION.RELEASE, info.getString("osVersion"));
        assertEquals("Zallazo", info.getString("appName"));
        assertFalse(info.getBoolean("isLogin"));
    }

    @Test
    public void adDownloadStatusAndEventReportGoToTheHostTask() throws Exception {
        // The host task service is a DebugTask, which records what each call hands it in its
        // received list.
        DebugTask task = (DebugTask) engine.context.getService(BaseTask.class);
        assertEquals("unsubscribeAdDownloadStatus:ok",
                engine.call("unsubscribeAdDownloadStatus", "{\"adId\":42,\"packageName\":\"com.example\"}").getString("errMsg"));
        // The unsubscribe also emits onDxppAdStatusChange with the state unsubscribed.
        JSONObject event = engine.await("onDxppAdStatusChange");
        assertEquals("unsubscribed", event.getString("state"));
        assertEquals(42L, task.received.get(0).adId);
        assertEquals("com.example", task.received.get(0).packageName);

        assertEquals("reportEvent:ok", engine.call("reportEvent", "{\"name\":\"tap\",\"count\":3}").getString("errMsg"));
        // The count from reportEvent lands in the second record.
        assertEquals(3, task.received.get(1).count);
        // a host task that is not ready takes nothing
        task.onStop(new TaskEvent());
        assertTrue(engine.call("reportEvent", "{}").getString("errMsg").contains("not supported"));
        assertTrue(engine.call("unsubscribeAdDownloadStatus", "{\"adId\":1}").getString("errMsg").contains("not supported"));
        assertEquals(2, task.received.size());
    }

    @Test
    public void lifecycleSubscribeAndUploadTaskAnswer() throws Exception {
        // The lifecycle answer is held back until LifecycleManager reports that it has started.
        engine.send("lifecycle", "{}");
        engine.context.getService(LifecycleManager.class).onStarted();
        assertEquals("lifecycle:ok", engine.await("lifecycle").getString("errMsg"));

        JSONObject subscribed = engine.call("requestSubscribeMessage", "{\"tmplIds\":[\"t1\"]}");
        assertEquals("accept", subscribed.getJSONObject("result").getString("t1"));
        // An empty template id is refused with errCode 20002.
        assertEquals(20002, engine.call("requestSubscribeMessage", "{\"tmplIds\":[\"\"]}").getInt("errCode"));

        assertEquals("operateUploadTask:ok", engine.call("operateUploadTask", "{\"uploadTaskId\":3,\"operationType\":\"abort\"}").getString("errMsg"));
        // The operation is stored under upload task id 3.
        assertEquals("abort", engine.context.getService(UploadTaskManager.class).operations.get(3));
        // The same id sent as a string fails the type check with errCode 1001.
        JSONObject missing = engine.call("operateUploadTask", "{\"uploadTaskId\":\"3\",\"operationType\":\"abort\"}");
        assertEquals(1001, missing.getInt("errCode"));
        assertTrue(missing.getString("errMsg"), missing.getString("errMsg").contains("uploadTaskId should be Integer"));
    }
}
