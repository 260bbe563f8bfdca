/*
 * A web-view component for mini app pages: a full-size WebView with a horizontal progress bar on
 * top, plus a file chooser handler. Page start, finish and error events go through the replaceable
 * listener field, which starts as a NativeWebViewClient. A LocationChromeClient handles the chrome
 * side. Both receive this view, and through its container field they can reach the page that holds
 * it.
 */
package app.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.bridge.FileChooseHandler;
import app.bridge.FileChooseHandlerImpl;
import app.host.core.screen.OrientationHelper;

/**
 * The view of a mini app's web-view component: the page in a WebView with a progress bar over it.
 * Its chrome client (LocationChromeClient) and its load listener (NativeWebViewClient) are its own;
 * the page that holds it (container) gets its title, back button and load events.
 */
public class NativeWebView extends FrameLayout {

    /** The mini-app page that holds a web-view component. */
    public interface Container {
        Activity getCurrentActivity();

        /**
         * The id of the holder's component, as opposed to this view's own webViewId.
         */
        int getWebViewId();

        /**
         * Lets the holder enable or disable its back button for the page history.
         */
        void updateBackButton(boolean canGoBack);

        void updateTitle(String title, boolean isError);
    }

    /** Load events of the page. */
    public interface WebViewListener {
        void onWebviewStartLoad(WebView view, String url, Bitmap favicon);

        void onWebviewFinishLoad(WebView view, String url);

        void onWebviewError(WebView view, int errorCode, String description, String failingUrl);
    }

    /**
     * Fixed at construction and returned by getWebViewId.
     */
    public final int webViewId;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final FileChooseHandler fileChooseHandler;
    /**
     * Public and not final, so the holder can be swapped after construction.
     */
    public Container container;
    public OrientationHelper orientationHelper;
    /**
     * The forwarding client reads this field at every event, so assigning another listener
     * redirects later events without touching the WebView.
     */
    public WebViewListener listener;

    public NativeWebView(Activity activity, int webViewId, Container container) {
        super(activity);
        this.webViewId = webViewId;
        this.container = container;
        // Only JavaScript is enabled here; other settings keep the WebView's defaults.
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added first, so the progress bar, added second, is drawn over it by the FrameLayout.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The horizontal style attribute makes this a bar rather than a spinner; it is as wide as
        // the view and as tall as its content.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fileChooseHandler = new FileChooseHandlerImpl(activity);
        // Set before the WebView client, so events that arrive have a listener.
        listener = new NativeWebViewClient(this);
        webView.setWebChromeClient(new LocationChromeClient(this));
        // Each WebView callback is forwarded to listener with the same arguments.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onWebviewStartLoad(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onWebviewFinishLoad(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onWebviewError(view, errorCode, description, failingUrl);
            }
        });
    }

    /** The page shown in place of one the runtime does not open. */
    public static String getUnsafePageUrl() {
        // A page in the app's assets, loaded by file URL.
        return "file:///android_asset/unsafe-page.html";
    }

    public int getWebViewId() {
        return webViewId;
    }

    public FileChooseHandler getFileChooseHandler() {
        return fileChooseHandler;
    }
}
