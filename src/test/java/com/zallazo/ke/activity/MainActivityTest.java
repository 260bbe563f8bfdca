/*
 * Robolectric tests of the main hub screen. Each test starts MainActivity through its lifecycle,
 * then drives its bridge web view, tab bar or back button, and checks the loaded URL, the JSON
 * returned to the page, the tab bar state or the toast. callHandler builds the message a page
 * would send and hands it to the object registered as the bridge's JavaScript interface. It then
 * drains the main looper and parses the handler's answer out of the last evaluated script. Values
 * set on the application's device before open() are what the user handler reports.
 */
package com.zallazo.ke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.wvjb.WVJBWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import lib.app.core.util.TokenUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the web view has loaded its
     * first page and the tab bar exists before any assertion.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Calls a bridge handler the way the page does and returns what Java answered. */
    static JSONObject callHandler(WVJBWebView webView, String name, String data) throws Exception {
        ShadowWebView web = shadowOf(webView);
        ((WVJBWebView) web.getJavascriptInterface(WVJBWebView.INTERFACE))
                .call("{\"handlerName\":\"" + name + "\",\"data\":" + data + ",\"callbackId\":\"cb_7\"}");
        // Runs queued main-thread work, so an answer posted to the looper has been evaluated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleResponse(\"cb_7\",";
        assertTrue(js, js.startsWith(prefix));
        // Keeps what lies between the prefix and the last two characters that close the call,
        // leaving only the answer object.
        return new JSONObject(js.substring(prefix.length(), js.length() - 2));
    }

    @Test
    public void userHandlerAnswersTheStoredDeviceAndAToken() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // These three values are set on the stored device before the screen opens, and the answer
        // must echo each of them.
        app.device.setId("dev-9");
        app.device.setUser_id(42);
        app.device.setTemp_user("t-1");
        MainActivity activity = open();

        JSONObject answer = callHandler(activity.webView, "user", "null");

        assertEquals(42, answer.getInt("user_id"));
        assertEquals("dev-9", answer.getString("device_id"));
        assertEquals("t-1", answer.getString("temp_user"));
        assertEquals("android", answer.getString("os_type"));
        // The token is not compared with a fixed string. It is recomputed from the timestamp the
        // answer carries, so the check holds whatever the clock reads.
        assertEquals(TokenUtil.generateToken(answer.getLong("timestamp")), answer.getString("token"));
    }

    @Test
    public void aLoggedOutDeviceAnswersNoUserId() throws Exception {
        MainActivity activity = open();
        // No user id is set on the device, so user_id must come back as JSON null. The payload
        // here is "{}" rather than "null", so the handler accepts both.
        assertTrue(callHandler(activity.webView, "user", "{}").isNull("user_id"));
    }

    @Test
    public void selectingATabLoadsItsPage() {
        MainActivity activity = open();
        // Right after setup, with no tab selected, the hub has already loaded the home route.
        assertEquals("https://android.site.example/#/home", shadowOf(activity.webView).getLastLoadedUrl());

        // Tab position 2 loads #/mine and also marks its custom view's tabText as selected.
        activity.tabLayout.getTabAt(2).select();
        assertEquals("https://android.site.example/#/mine", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.tabLayout.getTabAt(2).getCustomView().findViewById(com.zallazo.ke.R.id.tabText).isSelected());

        // Selecting tab 0 loads attemptDefault, not the home route, so it is not the same as the
        // initial load.
        activity.tabLayout.getTabAt(0).select();
        assertEquals("https://android.site.example/#/attemptDefault", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void theTabBarShowsOnlyOnTheThreeTabPages() {
        MainActivity activity = open();
        // Feeds onPageFinished straight to the client. A route outside the three tab pages hides
        // the tab bar.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://android.site.example/#/detail");
        assertEquals(View.GONE, activity.tabLayout.getVisibility());

        // A tab route shows the bar again and selects the matching tab, so #/mine gives position
        // 2, the same mapping as tab selection.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://android.site.example/#/mine");
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceOnlyToasts() {
        MainActivity activity = open();
        // The first back press only shows the toast. Both presses run without moving the clock, so
        // the second one falls inside the two-second window and finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次，退出应用", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
