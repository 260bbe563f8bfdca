package platform.core.webview;

import com.tt.miniapp.WebViewManager;

/**
 * Stand-in for the mini-app engine's render-side API base (the engine is a host program that is not in the
 * project): built per call with the page's render, the call's JSON parameters and its id; handle() answers at
 * once with a JSON text ("" when the work was only posted).
 */
public abstract class WebViewApiHandler {
    public final WebViewManager.Render webViewManager;
    public final String params;
    public final int methodId;

    public WebViewApiHandler(WebViewManager.Render render, String params, int methodId) {
        this.webViewManager = render;
        this.params = params;
        this.methodId = methodId;
    }

    public abstract String handle();

    public abstract String getApiName();
}
