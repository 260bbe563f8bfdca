/*
 * Shows the page named by the intent's "url" extra in a WebView created in code, with the "title"
 * extra as the action bar title. Page start and finish events go to ClickTracker before the
 * default handling. Certificate errors cancel the load. JavaScript and DOM storage are on, mixed
 * content is never allowed, and the up arrow closes the activity.
 */
package com.zallazo.ke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import lib.trace.agent.webview.ClickTracker;

/**
 * 内置网页视图
 **/

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        Intent intent = getIntent();
        // Without an action bar, the title and up arrow are skipped and the page still loads.
        if (bar != null) {
            bar.setTitle(intent.getStringExtra("title"));
            bar.setDisplayHomeAsUpEnabled(true);
        }

        String url = intent.getStringExtra("url");
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ClickTracker.trackPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ClickTracker.trackPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
        // All settings are applied before loadUrl, so the first request already uses them.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        //https页面不加载http内容
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        mWebSettings.setUseWideViewPort(true);//缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否允许WebView使用File协议
        mWebSettings.setAllowFileAccess(true);
        //设置允许自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.loadUrl(url);
        // The WebView fills the whole screen as the content view, matching its parent in both
        // directions.
        setContentView(webView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the activity instead of stepping back through the page history.
        finish();

        return super.onSupportNavigateUp();
    }
}
