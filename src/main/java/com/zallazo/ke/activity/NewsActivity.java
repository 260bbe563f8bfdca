/*
 * Shows one news page in a WebView and runs a timed reading reward through a Handler on the main
 * looper. On creation it asks the server whether this news item can still pay out. If the reply is
 * "true", a progress bar moves up one step every 100 ms. The bar waits at 80 until the page has
 * been scrolled far enough, or fits on screen, then goes on to 100 and POSTs the reward request to
 * the httpUrl extra. Network work runs on plain threads that post back to the same Handler, so
 * clearing its queue on back, up and destroy ends the whole chain.
 */
package com.zallazo.ke.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallazo.ke.R;

import lib.trace.agent.webview.ClickTracker;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import java.io.IOException;

public class NewsActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public WebView webView;
    public Handler handler;
    public ConstraintLayout container;
    public String newsId;
    public String userId;
    /**
     * Latches to true once the user scrolls half a view height or the page fits the view; nothing
     * resets it, and only the timer's step 80 reads it.
     */
    public boolean reachedBottom = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dropping every pending message breaks the self-posting timer; without it, ticks would
        // keep arriving every 100 ms and could still fire the reward request after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_news);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        String httpUrl = intent.getStringExtra("httpUrl");
        // httpUrl is both the reward POST target and the source of news_id and user_id; a missing
        // parameter leaves the field null, and that null goes into the check URL.
        Uri uri = Uri.parse(httpUrl);
        this.newsId = uri.getQueryParameter("news_id");
        this.userId = uri.getQueryParameter("user_id");
        // The view is built in code around a context wrapper and attached to the container further
        // down; the override only watches vertical scrolling.
        webView = new WebView(new MutableContextWrapper(this)) {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // t is the vertical scroll offset. For example, with a 1600 px tall view, any
                // offset of 800 or more sets the flag, and the OR keeps it set when the user
                // scrolls back up.
                reachedBottom = reachedBottom || t >= this.getHeight() / 2;
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Page start and finish events go to ClickTracker before the default WebViewClient
                // handling.
                ClickTracker.trackPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ClickTracker.trackPageFinished(this, view, url);
                super.onPageFinished(view, url);
                // A page whose content is no taller than the view cannot be scrolled, so it counts
                // as read at once; otherwise the timer would wait at 80 forever.
                if (view.getContentHeight() <= view.getHeight()) {
                    reachedBottom = true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (actionBar != null) {
                    String temp = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title.trim();
                    // An empty title falls back to the app name, and longer titles are cut to
                    // their first 12 characters. For example, a 20-character title shows only
                    // characters 0 to 11.
                    actionBar.setTitle(temp.length() > 12 ? temp.substring(0, 12) : temp);
                }
            }
        });
        ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layParams);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // JavaScript is on, but mixed HTTP content is always blocked and scripts may not open
        // windows on their own.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.loadUrl(url);
        container = findViewById(R.id.container);
        container.addView(webView);

        final ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setProgress(0);

        final ImageView imageView = findViewById(R.id.image);
        // Message codes: 0 is a timer tick with the progress value in arg1, 1 shows the reward
        // toast, 2 sends the reward request, 3 checks the news status, 4 swaps the image to ic_il.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // 进度计时，到80时需页面已滚动过半才继续
                        progressBar.setProgress(msg.arg1);
                        // At 100 the reward request is posted once and no further tick is
                        // scheduled, so the chain stops. With no stall at 80, going from 0 to 100
                        // takes about 100 ticks, roughly 10 seconds.
                        if (msg.arg1 == 100) {
                            sendEmptyMessage(2);
                        } else if (msg.arg1 == 80) {
                            // At 80 the tick posts 80 again every 100 ms until reachedBottom is
                            // true, then posts 81 and counting resumes.
                            sendMessageDelayed(Message.obtain(this, 0, reachedBottom ? msg.arg1 + 1 : msg.arg1, 0), 100L);
                        } else {
                            sendMessageDelayed(Message.obtain(this, 0, msg.arg1 + 1, 0), 100L);
                        }
                        break;
                    case 1:
                        // 奖励成功提示
                        Toast toast = new Toast(NewsActivity.this);
                        toast.setView(NewsActivity.this.getLayoutInflater().inflate(R.layout.toast_reward, null));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    case 2:
                        // 请求奖励
                        new Thread(() -> {
                            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
                            Request.Builder builder = new Request.Builder();
                            // The POST has an empty body. Only a 200 reply triggers the toast; any
                            // other code is logged with its body, and an IOException is logged.
                            // There is no retry in either case.
                            builder.post(Util.EMPTY_REQUEST);
                            builder.url(httpUrl);
                            Request request = builder.build();
                            try {
                                Response response = okHttpClient.newCall(request).execute();
                                if (response.code() == 200) {
                                    this.sendEmptyMessage(1);
                                } else {
                                    Log.e("news", "reward error, code: " + response.code() + ",body: "
                                            + (response.body() == null ? "" : response.body().string()));
                                }
                            } catch (IOException e) {
                                Log.e("news", "reward http exception.", e);
                            }
                        }).start();
                        break;
                    case 3:
                        // 检查新闻状态，返回true则开始计时
                        new Thread(() -> {
                            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
                            // base_url is put directly in front of the path. For example, if it
                            // ends with a slash, the result is base_url +
                            // "news/check?user_id=…&news_id=…", with both ids URL-encoded.
                            String checkUrl = String.format("%snews/check?user_id=%s&news_id=%s",
                                    getString(R.string.base_url), Uri.encode(userId), Uri.encode(newsId));
                            Request.Builder builder = new Request.Builder();
                            builder.get();
                            builder.url(checkUrl);
                            Request request = builder.build();
                            try {
                                Response response = okHttpClient.newCall(request).execute();
                                // A non-200 reply ends the thread without posting anything, so
                                // neither the timer nor the ic_il image appears.
                                if (response.code() != 200) {
                                    Log.w("news", "check res code: " + response.code() + " not eq 200.");
                                    return;
                                }
                                String res = response.body() == null ? "" : response.body().string();
                                // The body is compared to "true" ignoring case; any other body,
                                // including an empty one, posts code 4 instead of starting the
                                // timer.
                                if ("true".equalsIgnoreCase(res)) {
                                    this.sendEmptyMessage(0);
                                } else {
                                    this.sendEmptyMessage(4);
                                }
                            } catch (IOException e) {
                                Log.d("news", "check ex...", e);
                            }
                        }).start();
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.ic_il);
                        break;
                }
            }
        };
        // Code 3 is the only entry point; every later message follows from the check result.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // The view is detached from the container before it is stopped and destroyed, and the
        // field is then set to null so the block runs only once.
        if (webView != null) {
            container.removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Clears the timer chain just like onBackPressed before leaving through the up button.
        handler.removeCallbacksAndMessages(null);
        finish();
        return super.onSupportNavigateUp();
    }
}
