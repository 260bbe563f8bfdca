/*
 * Wraps a handler so that the static WebViewCallbackHandler.handle can run on it later as a
 * Runnable.
 */
package app.webview;

public class CallbackRunnable
        implements Runnable
{
    public final WebViewCallbackHandler target;

    public CallbackRunnable(WebViewCallbackHandler handler) {
        this.target = handler;
    }

    @Override
    public void run() {
        WebViewCallbackHandler.handle(this.target);
    }
}
