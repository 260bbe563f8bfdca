/*
 * Answers a page's geolocation prompt by asking the permission manager, for the current activity,
 * for both coarse and fine location, and then passing the outcome to the WebView callback for that
 * origin. All other chrome behaviour is inherited from NativeWebChromeClient.
 */
package app.webview;

import android.Manifest;
import android.webkit.GeolocationPermissions;

import androidx.annotation.MainThread;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.util.HashSet;

import app.host.core.permission.PermissionCallback;
import app.host.core.permission.PermissionManager;

public class LocationChromeClient
    extends NativeWebChromeClient
{
    public LocationChromeClient(NativeWebView host) {
        super(host);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        AppBrandLogger.d("tma_NativeWebViewChromeClient", "location permission ", origin);
        final HashSet<String> permissions = new HashSet<String>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // The WebView callback is answered only once the manager reports a grant or a denial, so
        // the page waits until then.
        PermissionManager.getInstance().requestPermissions(AppbrandContext.getInst().getCurrentActivity(), permissions,
                new PermissionCallback() {
                    @MainThread
                    @Override
                    public void onGranted() {
                        AppBrandLogger.d("tma_NativeWebViewChromeClient", "granted location");
                        // Retain is false, so the WebView does not remember the grant and will
                        // prompt again for this origin.
                        callback.invoke(origin, true, false);
                    }

                    @Override
                    public void onDenied(String permission) {
                        AppBrandLogger.d("tma_NativeWebViewChromeClient", "denied location");
                        // The denial is not retained either.
                        callback.invoke(origin, false, false);
                    }
                });
    }
}
