/*
 * Handles the removeTextArea web view call. It parses inputId from the JSON params and posts a
 * task to the main thread that hides the keyboard and removes the native view with that id. The
 * empty string is returned at once, before the removal runs. A parse failure is logged and
 * returned as a failure result carrying the exception.
 */
package app.bridge;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

import app.api.ApiCallResult;
import platform.core.input.KeyboardHelper;
import platform.core.webview.WebViewApiHandler;

public class RemoveTextAreaHandler extends WebViewApiHandler {
    public RemoveTextAreaHandler(WebViewManager.Render manager, String params, int methodId) {
        super(manager, params, methodId);
    }

    public static WebViewManager.Render getWebViewManager(RemoveTextAreaHandler handler) {
        return handler.webViewManager;
    }

    @Override
    public String handle() {
        try {
            JSONObject jsonObject = new JSONObject(this.params);
            // A missing inputId gives optInt's default of 0, so view 0 is the one removed.
            final int inputId = jsonObject.optInt("inputId");
            AppbrandContext.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardHelper.hideKeyboard(AppbrandContext.getInst().getCurrentActivity());
                    getWebViewManager(RemoveTextAreaHandler.this).getNativeViewManager().removeView(inputId, null);
                }
            });
        } catch (Exception ex) {
            AppBrandLogger.stacktrace(6, "RemoveTextAreaHandler", ex.getStackTrace());
            ApiCallResult.Builder r = ApiCallResult.Builder.fail(this.getApiName());
            r.setThrowable(ex);
            return r.build().toString();
        }

        return "";
    }

    @Override
    public String getApiName() {
        return "removeTextArea";
    }
}
