/*
 * Shows the web page named by the intent's "url" extra in a WebView with JavaScript, DOM storage
 * and database storage on, local file access off and the cache mode set to network only. onCreate
 * applies the shared theme, inflates the layout and reads the extra. initWebView then binds the
 * views, loads the page and hooks up the back image. onDestroy clears the history and destroys the
 * WebView.
 */
package com.yj.mcsdk.module.ad;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;

import lib.tasksdk.core.base.BaseActivity;

/**
 * @Name:WebViewActivity
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public WebView webView;
    public ImageView backImage;
    public String url;

    public final void initWebView() {
        backImage=findViewById(R.id.back_img) ;

        webView=findViewById(R.id.webView) ;
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置WebView属性,运行执行js脚本
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());//设置缓存路径
        webSettings.setAllowFileAccess(false);//不允许访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);//设置支持缓存

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        //LOAD_DEFAULT 表示根据 cache-control决定是否从网络上取数据。
        //LOAD_NORMAL 模式已经废弃，请使用LOAD_DEFAULT代替。
        //LOAD_NO_CACHE 不使用缓存，只从网络获取数据
        //LOAD_CACHE_ONLY 不使用网络，只读取本地缓存数据。
        //LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，只从网络获取
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        backImage.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v==backImage){
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_webview);
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.clearHistory();
        // After destroy the WebView must not be used, so this stays the last call made on it.
        webView.destroy();

    }
}
