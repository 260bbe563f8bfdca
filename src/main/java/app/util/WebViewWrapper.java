/*
 * Wraps the game page's WebView and passes the host activity's calls through to it. bind turns on
 * JavaScript and DOM storage, sends page start and finish events to the activity, and exposes the
 * game's JS interface. The other methods forward loading, lifecycle and timer calls unchanged.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.activity.BaseGameJs;

import app.gameui.GameActivityBase;

/**
 * the game page's WebView as the host activity drives it
 */
public class WebViewWrapper {
    // the name the game page calls the host by: window.GameJs
    public static final String JS_NAME = "GameJs";
    /**
     * The wrapped view; every call is forwarded to this one instance.
     */
    private final WebView webView;

    public WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    public boolean isX5() {
        // Always false.
        return false;
    }

    /**
     * JavaScript and DOM storage on, page events to the activity, the game page's JS interface
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void bind(GameActivityBase activity) {
        // The game page needs JavaScript and DOM storage, and both must be on before a page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // This replaces any WebViewClient set earlier on the view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                activity.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                activity.onPageFinished(url);
            }
        });
        // The page reaches a new BaseGameJs object through this name; it is available to pages
        // loaded after the call.
        webView.addJavascriptInterface(new BaseGameJs(), JS_NAME);
    }

    public void executeJs(String js) {
        // The string goes to loadUrl like any URL, so a script has to be passed in javascript: URL
        // form.
        webView.loadUrl(js);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void pauseTimers() {
        // WebView timers are global to the process, so this pauses them in every WebView, not just
        // this one.
        webView.pauseTimers();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void onPause() {
        // Unlike pauseTimers, this affects only this WebView.
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void destroy() {
        // After destroy the view must not be used again.
        webView.destroy();
    }
}
