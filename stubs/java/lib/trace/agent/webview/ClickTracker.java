/*
 * Stand-in for the auto-analytics hooks woven into the web screens (page start/finish of a WebViewClient)
 * the touch recorder (WXEntryActivity) and the click tracker (exit-dialog games). No analytics SDK is here: the calls are recorded in memory
 * and logged. The callers that name com.tracking.core.web.WebViewTracker, d.c.a.e3.a_2 and
 * com.analytics.core.touch.TouchRecorder point at this class.
 */
package lib.trace.agent.webview;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClickTracker {
    /** The last calls seen, oldest first ("pageStarted <url>", "pageFinished <url>", "touch <action>"). */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    private ClickTracker() {
    }

    public static void trackPageStarted(WebViewClient client, WebView view, String url, Bitmap favicon) {
        record("pageStarted " + url);
    }

    public static void trackPageFinished(WebViewClient client, WebView view, String url) {
        record("pageFinished " + url);
    }

    public static void record(MotionEvent event) {
        record("touch " + event.getActionMasked());
    }

    public static void track(View view) {
        record("click " + view.getId());
    }

    private static void record(String call) {
        CALLS.add(call);
        if (CALLS.size() > 100) CALLS.remove(0);
        Log.d("ClickTracker", call);
    }
}
