/*
 * Turns the host NativeWebView's load start, finish and error notifications into event-bus events.
 * Each event carries the web view id and the URL involved, and is addressed to the container's web
 * view id. A finished load also flushes cookies.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.json.JSONObject;

import com.tt.miniapphost.AppbrandContext;

import app.miniapp.base.json.JsonBuilder;

public class NativeWebViewClient
        implements NativeWebView.WebViewListener {
    public final NativeWebView host;

    public NativeWebViewClient(NativeWebView host) {
        this.host = host;
    }

    @Override
    public void onWebviewError(WebView view, int errorCode, String description, String failingUrl) {
        this.publishEvent(failingUrl, "onWebviewError");
    }

    @Override
    public void onWebviewFinishLoad(WebView view, String url) {
        this.publishEvent(url, "onWebviewFinishLoad");
        // Cookies held in memory are written to storage after each finished page.
        CookieManager.getInstance().flush();
    }

    @Override
    public void onWebviewStartLoad(WebView view, String url, Bitmap favicon) {
        this.publishEvent(url, "onWebviewStartLoad");
    }

    public final void publishEvent(String url, String eventName)
    {
        // Without a container there is no target id to publish to, so the event is dropped.
        if(this.host.container == null) {
            return;
        }
        //定义参数
        JSONObject data = new JsonBuilder()
                .put("htmlId", this.host.getWebViewId())
                .put("src", url)
                .build();
        AppbrandContext.getInst()
                .getEventBus()
                .publish(this.host.container.getWebViewId(),
                        eventName,
                        data.toString());
    }
}
