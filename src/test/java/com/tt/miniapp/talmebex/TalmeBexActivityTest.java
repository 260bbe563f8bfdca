package com.tt.miniapp.talmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.zallazo.ke.R;
import com.zallazo.ke.server.LocalServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bridge.BaseBundleInfo;
import app.bridge.FeatureSwitchUtil;
import host.storage.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class TalmeBexActivityTest {
    private Application app;
    private String base;

    @Before
    public void server() {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        base = app.getString(R.string.base_url);
    }

    /** Starts the screen the way a test link does: by its data URI, through the manifest's filter. */
    private TalmeBexActivity command(String query) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("talmebex://command?" + query));
        // resolveActivity goes through the manifest's intent filters, so a filter that does not
        // match the URI fails here.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(TalmeBexActivity.class.getName(), resolved.activityInfo.name);
        TalmeBexActivity activity = Robolectric.buildActivity(TalmeBexActivity.class, intent).setup().get();
        // The poll gives up after about 5 s without failing. toast() then returns whatever was
        // shown last, or null if nothing was.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sdkUpdateInstallsTheServedBundleAndCleanRemovesIt() throws Exception {
        // Both the version parameters and the bundle URL name 2.1.0.
        TalmeBexActivity activity = command("action=sdkUpdate&sdkUpdateVersion=2.1.0&sdkVersion=2.1.0&latestSDKUrl="
                + base + "miniapp/jssdk.zip?version=2.1.0");
        assertEquals("update success", toast());
        File installed = new File(StorageDirs.getRootDir(app), "jssdk");
        // The bundle is unpacked into jssdk under the root directory, with a version file holding
        // the installed version.
        assertEquals("2.1.0", new String(Files.readAllBytes(new File(installed, "version").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(installed, "js/appservice.js").isFile());
        assertEquals("2.1.0", BaseBundleInfo.getVersion());
        // the screen closes 3 s after its answer
        assertFalse(activity.isFinishing());
        // Three seconds on the main looper's clock close the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());

        // Without the reset, command would return at once on the update's toast.
        ShadowToast.reset();
        command("action=clean&content=1");
        assertEquals("clean success", toast());
        // The clean with content=1 removes the whole root directory.
        assertFalse(StorageDirs.getRootDir(app).exists());
    }

    @Test
    public void aBadBundleUrlOrNoCleanFlagSaysFail() throws Exception {
        // The server has no missing.zip to serve, so the update fails and the bundle version stays
        // "0".
        command("action=sdkUpdate&sdkUpdateVersion=3.0.0&latestSDKUrl=" + base + "miniapp/missing.zip");
        assertEquals("update fail", toast());
        assertEquals("0", BaseBundleInfo.getVersion());

        ShadowToast.reset();
        command("action=clean&content=2");
        // The clean with content=2 answers with a failure.
        assertEquals("clean fail", toast());
    }

    @Test
    public void mockSettingsKeepsTheSettingsTheUrlServes() throws Exception {
        // The settings are first posted to the server, so that a later GET of the same URL serves
        // them.
        HttpURLConnection post = (HttpURLConnection) new URL(base + "miniapp/settings").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"tt_tma_sdk_update\":{\"enable\":true}}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());

        command("action=mockSettings&url=" + base + "miniapp/settings");
        assertEquals("mock setting success", toast());
        assertTrue(FeatureSwitchUtil.readSettings(app).getJSONObject("tt_tma_sdk_update").getBoolean("enable"));

        ShadowToast.reset();
        // A mockSettings command without a url parameter fails.
        command("action=mockSettings");
        assertEquals("mock setting fail", toast());
    }
}
