/*
 * Connects page script and Java handlers in both directions. BRIDGE_JS installs
 * window.WebViewJavascriptBridge, whose callHandler sends {handlerName, data, callbackId} as JSON
 * to call(); call() finds the Java handler on the main thread and gives it a callback that
 * respond() turns into a _handleResponse(id, data) call back in the page. BridgeClient wraps every
 * WebViewClient set on the view and injects BRIDGE_JS when a page starts, when it finishes and
 * when the page navigates to BRIDGE_LOADED. Handlers must be registered before the page calls
 * them.
 */
package com.zallazo.ke.wvjb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with the page-to-Java bridge the app's pages use: the page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback), Java answers through the handler registered
 * under that name.
 */
public class WVJBWebView extends WebView {
    /**
     * The JavaScript global this view is exposed under; BRIDGE_JS builds its call expression from
     * this constant.
     */
    public static final String INTERFACE = "WVJBInterface";
    /**
     * A navigation to a URL starting with this prefix is cancelled and answered by injecting the
     * bridge.
     */
    public static final String BRIDGE_LOADED = "wvjbscheme://__BRIDGE_LOADED__";
    /** Installs window.WebViewJavascriptBridge and runs the callbacks the page queued before it was there. */
    public static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},handlers={},uid=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){if(typeof data=='function'){callback=data;data=null;}"
            + "var id='cb_'+(uid++);if(callback)callbacks[id]=callback;"
            + INTERFACE + ".call(JSON.stringify({handlerName:name,data:data,callbackId:id}));},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var queued=window.WVJBCallbacks||[];delete window.WVJBCallbacks;"
            + "for(var i=0;i<queued.length;i++)queued[i](window.WebViewJavascriptBridge);})();";

    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    /**
     * One handler per name; registering the same name again replaces the earlier handler.
     */
    public final Map<String, WVJBHandler> handlers = new HashMap<>();
    /**
     * JavascriptInterface methods are called on a WebView background thread, so call() and
     * respond() post here to reach the UI thread that evaluateJavascript needs.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WVJBWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, INTERFACE);
        // super is used because the overridden setWebViewClient would wrap this BridgeClient in a
        // second one; the plain WebViewClient lets the bridge work even if no client is ever set.
        super.setWebViewClient(new BridgeClient(new WebViewClient()));
    }

    public void registerHandler(String name, WVJBHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * The caller's client is wrapped, so the bridge stays installed on every page.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    /**
     * A call from the page: {handlerName, data, callbackId}. Handlers run on the main thread.
     */
    @JavascriptInterface
    public void call(String message) {
        mainHandler.post(() -> {
            try {
                JSONObject json = new JSONObject(message);
                // optString yields an empty string for a missing name; an unknown name drops the
                // call, so the page's callback is never answered.
                WVJBHandler handler = handlers.get(json.optString("handlerName"));
                if (handler == null) {
                    return;
                }
                String callbackId = json.optString("callbackId");
                // The lambda keeps the callbackId, so a handler may answer later from any thread,
                // or not at all. data can be any value org.json parses, including JSONObject.NULL
                // for a JavaScript null.
                handler.handler(json.opt("data"), result -> respond(callbackId, result));
            } catch (JSONException e) {
                // Not a bridge message.
            }
        });
    }

    public void respond(String callbackId, Object result) {
        // Turns the result into a JavaScript literal: null becomes null, a String is quoted ("ok"
        // becomes "\"ok\""), and anything else is written as its toString() text, so it must form
        // a valid JavaScript expression, as JSONObject, JSONArray, numbers and booleans do.
        String data = result == null ? "null" : result instanceof String ? JSONObject.quote((String) result) : result.toString();
        mainHandler.post(() -> evaluateJavascript(
                "WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + "," + data + ");", null));
    }

    /**
     * Forwards to the wrapped client only the callbacks overridden here; any other WebViewClient
     * method of the wrapped client is never reached.
     */
    public class BridgeClient extends WebViewClient {
        public final WebViewClient client;

        public BridgeClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
            // Injected on both start and finish; the guard in BRIDGE_JS makes the second injection
            // a no-op when the first took.
            view.evaluateJavascript(BRIDGE_JS, null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
            view.evaluateJavascript(BRIDGE_JS, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(BRIDGE_LOADED)) {
                view.evaluateJavascript(BRIDGE_JS, null);
                // Returning true cancels the navigation, so the WebView never tries to load the
                // bridge URL.
                return true;
            }
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based variant, used on newer API levels, applies the same check.
            if (request.getUrl().toString().startsWith(BRIDGE_LOADED)) {
                view.evaluateJavascript(BRIDGE_JS, null);
                return true;
            }
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Left entirely to the wrapped client; the default WebViewClient cancels the load.
            client.onReceivedSslError(view, handler, error);
        }
    }
}
