/*
 * Robolectric tests that drive a NativeWebView through the WebViewClient and WebChromeClient it
 * installs on its own WebView. They check that load callbacks become events on the started
 * engine's event bus, that progress and title callbacks update the progress bar and the holding
 * page, and that geolocation prompts are answered from the app's granted permissions. Each test
 * starts the engine before building the view, because the events are read back from
 * engine.context. The Page stub records every container callback, in order, in calls.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.zallazo.ke.MiniAppEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeWebViewTest {

    /** The mini-app page holding the web-view component, as the engine's page would. */
    static class Page implements NativeWebView.Container {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();

        @Override public Activity getCurrentActivity() { return activity; }
        /**
         * This id is the prefix of every event string the bus records ("3 onWebviewStartLoad
         * ..."). The 7 passed to the NativeWebView constructor is the one that appears as htmlId.
         */
        @Override public int getWebViewId() { return 3; }
        @Override public void updateBackButton(boolean canGoBack) { calls.add("back " + canGoBack); }
        @Override public void updateTitle(String title, boolean isError) { calls.add("title " + title + " " + isError); }
    }

    @Test
    public void loadEventsReachTheEventBusAndProgressAndTitleThePage() {
        MiniAppEngine engine = MiniAppEngine.start(RuntimeEnvironment.getApplication(), "tt0001");
        Page page = new Page();
        NativeWebView view = new NativeWebView(page.activity, 7, page);
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        client.onPageStarted(view.webView, "https://m.example/a.html", null);
        client.onPageFinished(view.webView, "https://m.example/a.html");
        List<String> events = engine.context.getEventBus().events;
        // The first event is the start of the load, and its src arrives with its slashes escaped
        // as \/.
        assertEquals("3 onWebviewStartLoad {\"htmlId\":7,\"src\":\"https:\\/\\/m.example\\/a.html\"}", events.get(0));
        // Only the prefix of the finish event is checked, so whatever payload it carries is left
        // free.
        assertTrue(events.get(1).startsWith("3 onWebviewFinishLoad "));

        WebChromeClient chrome = shadowOf(view.webView).getWebChromeClient();
        chrome.onProgressChanged(view.webView, 40);
        // A partial progress value is copied onto the bar and keeps it visible.
        assertEquals(40, view.progressBar.getProgress());
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        // At 100 the bar is hidden, so a finished page shows no progress.
        chrome.onProgressChanged(view.webView, 100);
        assertEquals(View.GONE, view.progressBar.getVisibility());
        chrome.onReceivedTitle(view.webView, "Shop");
        // Across the whole test the page got exactly these two calls and in this order: one
        // back-button update with false, then the title with its error flag false.
        assertEquals("[back false, title Shop false]", page.calls.toString());
    }

    @Test
    public void theLocationPromptFollowsThePermissionManager() {
        MiniAppEngine engine = MiniAppEngine.start(RuntimeEnvironment.getApplication(), "tt0001");
        Page page = new Page();
        // The engine's current activity is set to the page's activity before any prompt is raised.
        engine.context.setCurrentActivity(page.activity);
        NativeWebView view = new NativeWebView(page.activity, 7, page);
        WebChromeClient chrome = shadowOf(view.webView).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        // No location permission has been granted yet, so the callback gets allow=false for the
        // origin.
        chrome.onGeolocationPermissionsShowPrompt("https://m.example", (origin, allow, retain) -> answers.add(origin + " " + allow));
        // Both coarse and fine location are granted before the second, identical prompt is raised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        chrome.onGeolocationPermissionsShowPrompt("https://m.example", (origin, allow, retain) -> answers.add(origin + " " + allow));
        // The two different answers show that the permission state is read again on each prompt
        // rather than remembered from the first.
        assertEquals("[https://m.example false, https://m.example true]", answers.toString());
    }
}
