/*
 * Wraps a WebSettings instance with preset configurations: a default profile, zoom support, DOM
 * storage and a user-agent suffix. applyDefaultSettings replaces the user agent and turns zoom
 * off. Call it before appendUserAgent or enableZoom, or it undoes their effects.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;

import app.useragent.UserAgentProvider;

public class WebViewSettings {
    public WebSettings settings;

    public WebViewSettings(WebSettings webSettings) {
        this.settings = webSettings;
    }

    public void appendUserAgent(String suffix) {
        // Joins the current agent and suffix with "; ", so "Mozilla/5.0" plus "App" gives
        // "Mozilla/5.0; App".
        this.settings.setUserAgentString(this.settings.getUserAgentString() + "; " + suffix);
    }

    /**
     * Turns on pinch zoom and wide-viewport loading together, so wide pages first appear zoomed
     * out to fit.
     */
    public void enableZoom() {
        this.settings.setSupportZoom(true);
        this.settings.setLoadWithOverviewMode(true);
        this.settings.setBuiltInZoomControls(true);
        this.settings.setUseWideViewPort(true);
    }

    @SuppressLint({"NewApi"})
    public void applyDefaultSettings() {
        this.settings.setJavaScriptEnabled(true);
        // Both calls need API 11, hence the guard; on older devices these settings stay at their
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.settings.setDisplayZoomControls(false);
            this.settings.setAllowContentAccess(true);
        }
        this.settings.setSupportZoom(false);
        this.settings.setBuiltInZoomControls(false);
        // Overwrites any suffix added earlier by appendUserAgent.
        this.settings.setUserAgentString(UserAgentProvider.getUserAgent());
        this.settings.setSavePassword(false);
        this.settings.setPluginState(WebSettings.PluginState.ON);
        this.settings.setAppCacheEnabled(false);
        this.settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.settings.setGeolocationEnabled(true);
        this.settings.setAllowFileAccess(true);
        this.settings.setDatabaseEnabled(true);
        // Pages from file URLs may read other file URLs, while the next line keeps access to other
        // origins off.
        this.settings.setAllowFileAccessFromFileURLs(true);
        this.settings.setAllowUniversalAccessFromFileURLs(false);
        this.settings.setDefaultTextEncodingName("utf-8");
        this.settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page
            // load some insecure resources.
            this.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void enableDomStorage() {
        this.settings.setDomStorageEnabled(true);
    }
}
