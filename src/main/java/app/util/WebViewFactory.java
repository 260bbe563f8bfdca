/*
 * Creates the game page's WebView and wraps it for the host activity.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * the game page's WebView: the system WebView
 */
public class WebViewFactory {
    public static View createWebView(Context context) {
        return new WebView(context);
    }

    public static WebViewWrapper wrap(View webView) {
        // The cast means the view must be a WebView such as the one createWebView returns.
        return new WebViewWrapper((WebView) webView);
    }
}
