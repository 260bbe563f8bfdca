/*
 * Opens a URL in a full-screen WebView under a given title. Both come from intent extras whose
 * keys are returned by getUrlKey and getTitleKey, so a subclass can read different extras.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * a web page of the game SDK (feedback) shown under its title
 */
public class FeedBackWebActivity extends Activity {
    /**
     * Always launches this class itself with the ext_url and ext_title extras; a subclass that
     * reads other keys needs its own intent.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, FeedBackWebActivity.class);
        intent.putExtra("ext_url", url);
        intent.putExtra("ext_title", title);
        context.startActivity(intent);
    }

    /**
     * Overridable so that onCreate can read a different extra name.
     */
    public String getUrlKey() {
        return "ext_url";
    }

    public String getTitleKey() {
        return "ext_title";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getIntent().getStringExtra(getTitleKey()));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(getUrlKey()));
    }
}
