/*
 * Stand-in for an analytics SDK's web-page tracker (not served by any registry): records nothing.
 */
package com.tracking.core.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewTracker {

    public static void trackPageStarted(WebViewClient client, WebView view, String url, Bitmap favicon) {
    }

    public static void trackPageFinished(WebViewClient client, WebView view, String url) {
    }
}
