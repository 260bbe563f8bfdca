/*
 * Shows a web page in a WebView built at runtime and takes a captcha result from that page into
 * native code. The page calls the captcha handler registered in initData. verifyCaptcha parses the
 * JSON, requires ticket and randstr, and checks them with the phone on the server. On success it
 * opens TelePhoneLoginActivity with the phone, the bind flag and the page's tokens, and any
 * failure shows a toast and closes this screen. initViews inserts the WebView into container, and
 * onDestroy removes and destroys it.
 */
package com.zallazo.ke.activity;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.zallazo.ke.R;
import com.zallazo.ke.wvjb.WVJBWebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.app.core.net.ApiCallback;
import com.app.core.net.ApiManager;
import com.app.core.net.ApiScheduler;
import com.app.core.base.BaseActivity;
import app.rocket.ui.ToastUtil;
import lib.trace.agent.webview.ClickTracker;

import okhttp3.ResponseBody;

import java.util.Map;

public class UserPrivacyActivity extends BaseActivity {
    public WVJBWebView webView;
    public ProgressBar progressBar;
    public ActionBar actionBar;
    public LinearLayout container;
    public String phone;
    /**
     * Set from the mere presence of a "bind" extra and passed on as "true" to the code screen.
     */
    public boolean bind;
    /**
     * Once set true it stays true. Scrolling halfway or a page shorter than the view sets it.
     */
    public boolean reachedBottom = false;

    /**
     * The data is JSON text parsed into a map. Missing ticket or randstr ends the flow before any
     * request is made. Both values are sent through String.valueOf, so whatever type Gson produced
     * reaches the server as text.
     */
    public final void verifyCaptcha(String data) {
        Map result = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (result.get("ticket") == null || result.get("randstr") == null) {
            // The handler showed this dialog before calling here, so it is dismissed on this early
            // exit.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtil.show("验证失败，请重试");
            finish();
            return;
        }
        ApiManager.getInstance().verifyTicket(String.valueOf(result.get("ticket")), String.valueOf(result.get("randstr")), phone)
                .compose(ApiScheduler.bind(this))
                .subscribe(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        setLoading(false);
                        Intent intent = new Intent(UserPrivacyActivity.this, TelePhoneLoginActivity.class);
                        intent.putExtra("phone", phone);
                        if (bind) {
                            intent.putExtra("bind", "true");
                        }
                        // These casts assume the page sent the tokens as strings. Missing keys
                        // yield null extras, which the code screen then places in its login
                        // headers.
                        intent.putExtra("uaToken", (String) result.get("uaToken"));
                        intent.putExtra("webUmidToken", (String) result.get("webUmidToken"));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        setLoading(false);
                        ToastUtil.show("验证失败:" + message);
                        finish();
                    }
                });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The page invokes this bridge handler with the captcha result. The loading dialog stays
        // up until verifyCaptcha finishes or fails.
        webView.registerHandler("TencentCaptcha", (data, callback) -> {
            loadingDialog.show();
            verifyCaptcha(data.toString());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_user_privacy;
    }

    @Override
    public void initViews() {
        container = findViewById(R.id.web_container);
        progressBar = findViewById(R.id.wv_loading);
        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        String bindExtra = intent.getStringExtra("bind");
        if (bindExtra != null) bind = true;
        String url = intent.getStringExtra("url");
        phone = intent.getStringExtra("phone");
        // The view is built in code inside a MutableContextWrapper rather than inflated, and it is
        // added to container at the end of initViews.
        webView = new WVJBWebView(new MutableContextWrapper(this)) {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // The page counts as read once it has been scrolled by half its visible height
                reachedBottom = reachedBottom || (t >= getHeight() / 2);
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ClickTracker.trackPageFinished(this, view, url);
                super.onPageFinished(view, url);
                // A page whose content fits in the view cannot be scrolled, so it counts as read
                // as soon as it loads.
                if (view.getContentHeight() <= view.getHeight()) {
                    reachedBottom = true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ClickTracker.trackPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden only when loading reaches exactly 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (null != actionBar) {
                    // An empty title falls back to the app name. Longer titles are trimmed, then
                    // cut to their first 12 characters.
                    title = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title.trim();
                    actionBar.setTitle(title.length() > 12 ? title.substring(0, 12) : title);
                }
            }
        });
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages never load mixed content, and scripts cannot open windows on their own.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.loadUrl(url);
        container.addView(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make teardown run only once. The view is detached from
        // container before it is stopped and destroyed.
        if (webView != null) {
            container.removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
