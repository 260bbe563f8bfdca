/*
 * Runs the task-wall activity under Robolectric. It seeds the application's device record, starts
 * the activity and checks the first URL its web view loads. It then calls the JavaScript interface
 * registered as android and idles the main looper, so the javascript: answer queued there has
 * loaded before each check. Last, it passes links to the web view client and reads the intents the
 * activity starts.
 */
package com.zallazo.ke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.zallazo.ke.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XianwanActivityTest {

    @Test
    public void loadsTheTaskWallForTheUserAndAnswersTheJsInterface() {
        // These are set before the activity is built because the first URL is made from them: the
        // IMEI becomes deviceid and the user id becomes appsign, so 77 gives appsign=77.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.device.setImei("860000000000001");
        app.device.setUser_id(77);
        // setup() takes the activity through onCreate to onResume, so the web view has already
        // loaded the wall page when the URL is read.
        XianwanActivity activity = Robolectric.buildActivity(XianwanActivity.class).setup().get();
        // keycode = md5("YOUR_XIANWAN_APP_ID" + imei + "2" + user id + "YOUR_XIANWAN_APP_SECRET")
        assertEquals("https://h5.51xianwan.com/try/try_list_plus.aspx?ptype=2&appid=YOUR_XIANWAN_APP_ID"
                        + "&appsign=77&deviceid=860000000000001&keycode=1045a08e050cdfbe6583d448724c8a44",
                shadowOf(activity.webView).getLastLoadedUrl());

        // A package registered with the shadow package manager counts as installed, so
        // CheckInstall answers 1 for this name and 0 for a name that was never registered.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        XianwanActivity.JsInterface js =
                (XianwanActivity.JsInterface) shadowOf(activity.webView).getJavascriptInterface("android");
        js.CheckInstall("com.example.game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:CheckInstall_Return(1)", shadowOf(activity.webView).getLastLoadedUrl());
        js.CheckInstall("com.example.absent");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:CheckInstall_Return(0)", shadowOf(activity.webView).getLastLoadedUrl());

        // a non-http link goes to the app that opens it
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business"));
        // The shadow package manager resolves only intents it has been given, so this entry is
        // what gives the custom-scheme link an app to open it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "weixin://dl/business");
        // getNextStartedActivity removes the intent it returns, so the later call sees only what
        // the other site's link starts.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("weixin://dl/business", started.getDataString());

        // the wall's own pages stay in the web view with its interface; another site opens in the browser
        assertFalse(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "https://h5.51xianwan.com/try/detail.aspx?id=1"));
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
