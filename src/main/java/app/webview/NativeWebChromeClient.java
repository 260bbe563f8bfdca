/*
 * Mirrors page state onto the hosting NativeWebView through its public fields. It drives the
 * progress bar, pushes titles and back-button state to the host's container, and switches
 * orientation around fullscreen custom views. It also forwards file choosing to the host's
 * handler. Each path that touches the container checks it for null first. The orientation helper
 * is created lazily in onShowCustomView and reused by onHideCustomView.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

import app.bridge.FileChooseHandler;
import app.bridge.FileChooseHandlerImpl;
import app.host.core.screen.OrientationHelper;

public class NativeWebChromeClient
        extends WebChromeClient {
    public NativeWebView host;

    public NativeWebChromeClient(NativeWebView host) {
        this.host = host;
    }

    @Override
    public void onHideCustomView() {
        AppBrandLogger.d("tma_NativeWebViewChromeClient", "onHideCustomView ");
        super.onHideCustomView();

        // If the helper was never created, there is no orientation to reset, so the method returns
        // early.
        if (host.orientationHelper == null) {
            return;
        }
        if(host.container != null) {
            host.orientationHelper.setRequestedOrientation(host.container.getCurrentActivity(), -1);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppBrandLogger.d("tma_NativeWebViewChromeClient", "onProgressChanged ", newProgress);
        // Progress of 99 or more counts as finished: 99 hides the bar and refreshes the back
        // button from the WebView history, while 98 keeps the bar showing 98.
        if (newProgress >= 99) {
            host.progressBar.setVisibility(View.GONE);
            if(host.container != null)
                host.container.updateBackButton(view.canGoBack());
        } else {
            // Visibility is set only when the bar is not already shown.
            if (!host.progressBar.isShown()) {
                host.progressBar.setVisibility(View.VISIBLE);
            }
            host.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    @Nullable
    public Bitmap getDefaultVideoPoster() {
        // Returns null, as the base class does.
        return null;
    }

    @Override
    public void onReceivedTitle(WebView view,  String title) {
        super.onReceivedTitle(view, title);
        String url = view.getUrl();
        boolean isTitleUrl = false;
        if (url != null) {
            if (url.equals(title)) {
                isTitleUrl = true;

            } else {
                String scheme = Uri.parse(url).getScheme();
                String protocol = scheme + "://";
                if (url.equals(protocol + title)) {
                    AppBrandLogger.d("tma_NativeWebViewChromeClient", "title is url:" + url);
                    isTitleUrl = true;

                }
            }
        }
        if(!isTitleUrl && host.container != null) {
            String viewUrl = view.getUrl();
            // Titles from the unsafe-page URL or the bundled error page are passed with isError
            // set to true.
            boolean isError = false;
            if ((viewUrl != null) && (viewUrl.startsWith(NativeWebView.getUnsafePageUrl()) || viewUrl.startsWith("file:///android_asset/error-page.html"))) {
                isError = true;
            }
            host.container.updateTitle(title, isError);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        AppBrandLogger.d("tma_NativeWebViewChromeClient", "onShowCustomView ");
        super.onShowCustomView(view, callback);

        // The helper is stored on the host so that onHideCustomView can reuse it.
        if (host.orientationHelper == null) {
            host.orientationHelper = new OrientationHelper();
        }
        host.orientationHelper.setScreenOrientation(OrientationHelper.ScreenOrientation.LANDSCAPE);

        if(host.container != null) {
            host.orientationHelper.showCustomView(host.container.getCurrentActivity(), view, callback, -1);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The handler is cast to FileChooseHandlerImpl, so it must be that type. Returning true
        // promises that filePathCallback will be answered, and false leaves the request to the
        // WebView's default handling.
        FileChooseHandler fileChooseHandler = host.getFileChooseHandler();
        if (fileChooseHandler != null) {
            ((FileChooseHandlerImpl) fileChooseHandler).handleChoose(filePathCallback, fileChooserParams);
            return true;
        }
        return false;
    }
}
