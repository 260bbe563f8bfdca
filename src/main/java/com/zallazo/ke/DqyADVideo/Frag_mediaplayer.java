/*
 * Plays a video ad full-screen inside a fragment and reveals close and download controls once
 * playback nears its end. The ad fields are static and are filled by setAdInfo, which must run
 * before initView, because initView reads them to fill the views and to start the shared
 * PlayerManager singleton. PlayerManager events drive the countdown and the visibility of the
 * controls. onResume restarts the player only once it is prepared, and onDestroy releases it. The
 * download buttons either open the ad address in WebViewActivity (type "1") or report a click and
 * download the package, and both reports are GET requests sent on background threads.
 */
package com.zallazo.ke.DqyADVideo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.de.rocket.ue.frag.RoFragment;
import com.zallazo.ke.R;
import com.zallazo.ke.activity.WebViewActivity;

import app.binding.BindView;
import app.devicelogin.DownloadUtils;
import lib.app.core.media.PlayerManager;
import lib.app.core.util.TokenUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Frag_mediaplayer extends RoFragment {
    /**
     * These fields are static, so the values stored by setAdInfo are shared by every instance and
     * outlive any single fragment; every later read goes through them.
     */
    public static String mediaUrl;
    public static String userId;
    public static String adId;
    public static String adPackage;
    public static String adImageUrl;
    public static String adName;
    public static String adDescription;
    public static String adRating;
    public static String ratingCount;
    public static String adAutoPlayFlag;

    public static String adType;//1:h5 2:package

    public static String getAdType() {
        return adType;
    }

    /**
     * Returns adPackage. For type "1" it is passed to WebViewActivity as a page address; otherwise
     * DownloadUtils uses it as the download source.
     */
    public static String getAdUrl() {
        return adPackage;
    }

    public static String getAdTitle() {
        return adName;
    }

    @BindView(R.id.media_surfaceView)
    public SurfaceView surfaceView;

    @BindView(R.id.btn_close)
    public ImageView closeButton;

    @BindView(R.id.ad_detail_icon)
    public ImageView iconImage;

    @BindView(R.id.ad_detail_image)
    public ImageView coverImage;

    @BindView(R.id.ad_detail_name)
    public TextView nameText;

    @BindView(R.id.ad_detail_desc)
    public TextView descText;

    @BindView(R.id.ad_detail_title)
    public TextView titleText;

    @BindView(R.id.ad_detail_rating)
    public TextView ratingText;

    @BindView(R.id.ad_detail_subtitle)
    public TextView subtitleText;

    @BindView(R.id.ad_detail_rating_bar)
    public RatingBar ratingBar;

    @BindView(R.id.timeAlert)
    public TextView countdownText;

    @BindView(R.id.RelativeLayout1)
    public LinearLayout controlLayout;

    @BindView(R.id.RelativeLayout2)
    public LinearLayout bottomLayout;

    //icon download
    @BindView(R.id.ad_detail_download1)
    public ImageView downloadButton1;

    //btn download
    @BindView(R.id.ad_detail_download2)
    public ImageView downloadButton2;

    //video control download
    @BindView(R.id.ad_detail_download3)
    public ImageView downloadButton3;

    public void reportAdShow() {
        // The server is the base-URL setting (it ends with "/").
        String baseUrl = loadString(R.string.base_url);
        // The base URL is read before the thread starts; the request then runs on its own thread
        // so the blocking execute call never holds up the UI thread.
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient.Builder().build();
            long time = System.currentTimeMillis();
            String url = String.format("%sad/show?user_id=%s&ad_id=%s", baseUrl, userId, adId);
            Request.Builder builder = new Request.Builder();
            builder.addHeader("timestamp", String.valueOf(time));
            // The timestamp header and the token come from the same value of time, so the two stay
            // paired in each request.
            builder.addHeader("token", TokenUtil.generateToken(time));
            builder.get();
            builder.url(url);
            Request request = builder.build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read once and parsed only on a 200 reply; I/O and JSON failures are
                // caught inside the thread, so nothing is passed back to the caller.
                String body = response.body() == null ? null : response.body().string();
                if (response.code() == 200) {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject adg_creative = jsonObject.optJSONObject("ad_creative");
                }
            } catch (IOException | JSONException e) {
            }
        }).start();
    }

    @Override
    public int layoutId() {
        return R.layout.media_player_view;
    }

    @Override
    public void onArgumentsReceived(Object obj) {
    }

    /**
     * Copies the arguments into the static fields; adName is also what getAdTitle returns, so it
     * serves as the page title for type "1" ads.
     */
    public void setAdInfo(String MediaUrl, String UserId, String AdId, String AdPackage, String AdImageUrl, String AdName, String AdDescription, String AdRating, String RatingCount,String AdTitle,String AdAutoPlayFlag, String AdType) {
        mediaUrl = MediaUrl;
        userId = UserId;
        adId = AdId;
        adPackage = AdPackage;
        adImageUrl = AdImageUrl;
        adName = AdName;
        adDescription = AdDescription;
        adRating = AdRating;
        ratingCount = RatingCount;
        adAutoPlayFlag = AdAutoPlayFlag;
        adType = AdType;
    }

    /**
     * Fills the detail views from the static fields and sets the starting layout: the close button
     * and bottom panel are hidden, while the countdown and overlay download button are shown. It
     * then wires up the three buttons and configures and starts the shared player.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(View view) {
        //设置图片
        Glide.with(host).load(adImageUrl).override(60, 60).into(iconImage);
        // The same image is loaded at 60x60 into both the icon and the cover view.
        Glide.with(host).load(adImageUrl).override(60, 60).into(coverImage);
        nameText.setText(adName);
        descText.setText(adDescription);
        titleText.setText(adName);
        String ratingText = String.format("(%s个评分)", ratingCount);
        this.ratingText.setText(ratingText);
        subtitleText.setText(adDescription);
        closeButton.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        downloadButton3.setVisibility(View.VISIBLE);
        // Alpha 0 (of 255) makes the overlay button's background fully transparent while the video
        // plays; it is raised to 100 when playback nears the end.
        downloadButton3.getBackground().setAlpha(0);
        // Float.parseFloat throws on a null or non-numeric adRating, so setAdInfo must have
        // supplied a number before this runs.
        ratingBar.setRating(Float.parseFloat(adRating));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.finish();
            }
        });
        downloadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // equals throws if adType is null. For type "1" this button pauses the shared
                // player before opening the page, and the other two buttons open it without
                // pausing.
                if (getAdType().equals("1")) {
                    MediaPlayer mp = PlayerManager.getInstance().getMediaPlayer();
                    Log.d("mp", mp.toString());
                    mp.pause();
                    Intent intent = new Intent(host, WebViewActivity.class);
                    intent.putExtra("url",getAdUrl());
                    intent.putExtra("title",getAdTitle());
                    Frag_mediaplayer.this.startActivity(intent);
                } else {
                    // The click is reported before the download starts; reportAdClick returns at
                    // once because its request runs on its own thread.
                    reportAdClick();
                    showMessage("正在下载应用");
                    DownloadUtils.downloadApk(getAdUrl(), host);
                }
            }
        });
        downloadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdType().equals("1")) {
                    Intent intent = new Intent(host, WebViewActivity.class);
                    intent.putExtra("url",getAdUrl());
                    intent.putExtra("title",getAdTitle());
                    Frag_mediaplayer.this.startActivity(intent);
                } else {
                    reportAdClick();
                    showMessage("正在下载应用");
                    DownloadUtils.downloadApk(getAdUrl(), host);
                }
            }
        });
        downloadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdType().equals("1")) {
                    Intent intent = new Intent(host, WebViewActivity.class);
                    intent.putExtra("url",getAdUrl());
                    intent.putExtra("title",getAdTitle());
                    Frag_mediaplayer.this.startActivity(intent);
                } else {
                    reportAdClick();
                    showMessage("正在下载应用");
                    DownloadUtils.downloadApk(getAdUrl(), host);
                }
            }
        });
        PlayerManager.getInstance().reset();
        // reset clears the singleton's earlier state before the new surface, progress interval,
        // listener and source are set; play then starts mediaUrl on the host.
        PlayerManager.getInstance()
                .setSurfaceView(surfaceView)
                .setProgressInterval(50)
                .setOnEventListener((eventType, args) -> {
                    Log.v("frag_mediaplayer", "--" + eventType.toString());
                    if (eventType == PlayerManager.PlayerEvent.PROGRESS) {
                        // MediaPlayer reports positions in milliseconds. For example, a duration
                        // of 15000 and a position of 12400 leave 2600, which shows as 2 after
                        // integer division by 1000.
                        int remaining = PlayerManager.getInstance().getMediaPlayer().getDuration() - PlayerManager.getInstance().getMediaPlayer().getCurrentPosition();
                        countdownText.setText(String.valueOf(remaining / 1000));
                        // With under 180 ms left, the player is paused just short of the end and
                        // the ad counts as shown: reportAdShow fires, the close button and bottom
                        // panel appear, the control row hides and the overlay button turns partly
                        // opaque.
                        if (remaining < 180) {
                            PlayerManager.getInstance().getMediaPlayer().pause();
                            countdownText.setText("0");
                            reportAdShow();
                            closeButton.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            controlLayout.setVisibility(View.INVISIBLE);
                            downloadButton3.getBackground().setAlpha(100);
                        }

                    } else if (eventType == PlayerManager.PlayerEvent.COMPLETE) {
                        countdownText.setText("0");
                        // bringToFront keeps the close button above the video surface. The bottom
                        // panel appears only when adAutoPlayFlag is "0", and equals throws if that
                        // flag is null.
                        closeButton.bringToFront();
                        closeButton.setVisibility(View.VISIBLE);
                        if (adAutoPlayFlag.equals("0")) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (eventType == PlayerManager.PlayerEvent.BUFFER_UPDATE) {
                        int length = args.length;
                    }else if(eventType== PlayerManager.PlayerEvent.EXCEPTION){
                        // Both EXCEPTION and ERROR show their first argument in a toast and finish
                        // the host; an event that carries no arguments is ignored.
                        if(args.length>0){
                            showMessage("播放异常:"+args[0]);
                            host.finish();
                        }
                    }else if(eventType == PlayerManager.PlayerEvent.ERROR){
                        if(args.length>0){
                            showMessage("播放错误:"+args[0]);
                            host.finish();
                        }
                    }
                }).play(host, mediaUrl, true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released when the fragment is destroyed, and the next initView
        // resets it and plays again.
        PlayerManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayer mp = PlayerManager.getInstance().getMediaPlayer();
        Log.d("mp", mp.toString() + ":");
        // Before onPrepared, start() would put the player in its error state.
        if (PlayerManager.getInstance().isPrepared()) {
            // Playback resumes when the fragment returns, for example after downloadButton1 has
            // paused it and opened WebViewActivity.
            mp.start();
        }
    }


    /**
     * Builds the same request as reportAdShow but against the ad/click path; the download buttons
     * call it from the UI thread, and the work moves to a new thread.
     */
    public void reportAdClick() {
        String baseUrl = loadString(R.string.base_url);
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient.Builder().build();
            long time = System.currentTimeMillis();
            String url = String.format("%sad/click?user_id=%s&ad_id=%s", baseUrl, userId, adId);
            Request.Builder builder = new Request.Builder();
            builder.addHeader("timestamp", String.valueOf(time));
            builder.addHeader("token", TokenUtil.generateToken(time));
            builder.get();
            builder.url(url);
            Request request = builder.build();
            try {
                Response response = client.newCall(request).execute();
                String body = response.body() == null ? null : response.body().string();
                if (response.code() == 200) {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject adg_creative = jsonObject.optJSONObject("ad_creative");
                }
            } catch (IOException | JSONException e) {
            }
        }).start();
    }
}
