/*
 * Shows the Xianwan task list in a WebView whose address is signed with an MD5 keycode built from
 * the app id, the device IMEI, the user id and a secret. Page JavaScript gets a JsInterface bridge
 * named "android" for opening a browser, checking, downloading and launching apps. The
 * WebViewClient decides where each link goes. Web links outside the Xianwan h5 prefix open
 * externally. Other schemes start a matching app when one resolves. Everything else loads in
 * place, and the page can call the bridge again. The back key walks page history before leaving
 * the activity.
 */
package com.zallazo.ke.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;

import lib.trace.agent.webview.ClickTracker;
import app.devicelogin.DownloadUtils;

import java.util.List;
import java.util.Locale;

/**
 * 闲玩广告页面
 **/
public class XianwanActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onBackPressed() {
        // While the WebView has focus and can go back, its own onKeyDown consumes Back, so this
        // only runs once the history is exhausted.
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Returning true stops the key from reaching the activity, so Back steps through
                // pages instead of closing the screen.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
                    goBack();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        // 设置WebView属性
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        webSettings.setJavaScriptEnabled(true);
        // Every public @JavascriptInterface method of JsInterface becomes callable from page
        // script as window.android.
        webView.addJavascriptInterface(new JsInterface(), "android");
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A web-scheme address leaves the WebView only when it is outside the
                // h5.51xianwan.com prefix. Addresses inside the prefix fall through to the version
                // check below.
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    // 本地接口只留给闲玩自己的页面，其他网址交给浏览器打开
                    if (!url.startsWith("https://h5.51xianwan.com/")) {
                        DownloadUtils.openUrl(url, XianwanActivity.this);
                        return true;
                    }
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Non-web schemes are started as ACTION_VIEW only when some activity
                        // resolves them. Parse or start failures are logged, and the address then
                        // falls through to the loading below.
                        List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolves.size() > 0) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        Log.d("xianwan", "shouldOverrideUrlLoading ex...", e);
                    }
                }

                // Below API 26 the view loads the address itself and claims the event. From 26 on,
                // the default return value lets the WebView load it.
                if (android.os.Build.VERSION.SDK_INT < 26) {
                    view.loadUrl(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        Device device = ((BaseApplication) getApplication()).device;
        // For example, IMEI "860" and user 7 give the app id, then "860", "2", "7" and the secret
        // joined in that order. That string is hashed to hex MD5 as the keycode.
        String hashStr = "YOUR_XIANWAN_APP_ID"
                + device.getImei()
                + "2"
                + String.valueOf(device.getUser_id())
                + "YOUR_XIANWAN_APP_SECRET";
        String keycode = DownloadUtils.md5Hex(hashStr);
        // appsign carries the user id and deviceid carries the IMEI, the same values that keycode
        // signs.
        String url = String.format(Locale.getDefault(),
                "https://h5.51xianwan.com/try/try_list_plus.aspx?ptype=2&appid=YOUR_XIANWAN_APP_ID&appsign=%s&deviceid=%s&keycode=%s",
                String.valueOf(device.getUser_id()),
                device.getImei(),
                keycode);
        webView.loadUrl(url);

        setContentView(webView);
    }

    /**
     * JS访问本地接口声明
     */
    public class JsInterface {
        // 打开浏览器
        @JavascriptInterface
        public void Browser(String url) {
            DownloadUtils.openUrl(url, XianwanActivity.this);
        }

        // 判断App是否安装
        @JavascriptInterface
        public void CheckInstall(String packageName) {
            // Bridge calls arrive off the UI thread, so loadUrl is posted to the WebView. The
            // answer reaches the page as a call to CheckInstall_Return with 1 for installed and 0
            // otherwise.
            boolean installed = DownloadUtils.isPackageInstalled(packageName, XianwanActivity.this);
            webView.post(() -> {
                String formatter = "javascript:CheckInstall_Return(%s)";
                formatter = formatter.replace("%s", installed ? "1" : "0");
                webView.loadUrl(formatter);
            });
        }

        // 下载并安装App
        @JavascriptInterface
        public void InstallAPP(String downUrl) {
            // The download is handed to DownloadUtils, and nothing is reported back to the page.
            DownloadUtils.downloadApk(downUrl, XianwanActivity.this);
        }

        // 运行App
        @JavascriptInterface
        public void OpenAPP(String packageName) {
            DownloadUtils.launchApp(packageName, XianwanActivity.this);
        }
    }
}
