/*
 * Turns play time in an embedded mini-game into a six-circle reward loop backed by a server and a
 * rewarded video ad. A Chronometer counts seconds while the player keeps touching a floating
 * button, and every 41 counted seconds fill a circular progress view and complete a circle. Each
 * completed circle uploads the circle count and plays a Lottie packet animation showing the
 * returned score. The animation update listener drives a state machine on circleCount, eggOpened,
 * eggPlaying and rewardReady: circles one to four replay the packet, circle five switches to a
 * looping egg, and circle six waits for a short tap that loads the ad. A verified ad reward
 * uploads again and plays the egg-open animation before resetting to circle zero, while game
 * progress, screen-off, twenty idle seconds and evenly spaced taps all stop the timer.
 */
package com.zallazo.ke.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.GameView;
import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.bean.ScoreBean;
import com.zallazo.ke.utils.CircularProgressView;

import app.gamesdk.CmGameSdk;
import app.gamesdk.ProgressCallback;
import app.gamesdk.ui.FloatingButton;
import lib.progress.hud.LoadingDialog;
import com.app.core.net.ApiCallback;
import com.app.core.net.ApiManager;
import com.app.core.net.ApiScheduler;
import app.devicelogin.DownloadUtils;
import app.rocket.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends AppCompatActivity implements ProgressCallback {
    public LoadingDialog loadingDialog;      //视频加载框
    public TTAdNative adNative;
    /**
     * Time of every release of the floating button, in call order; only the last four entries are
     * read, to detect perfectly regular tapping.
     */
    public List<Long> clickTimes = new ArrayList<>();
    /**
     * Text shown after the plus sign in the reward animations. submitScore presets it to "88"
     * before the request and the reply replaces it, so an animation that reaches 0.4 before the
     * reply arrives shows the preset.
     */
    public String score = "";
    // 上次计时刷新时间
    public long lastTickTime = 0;
    /**
     * Circles finished in the current round, from 0 to 6. The tick listener increments it, the
     * animation listener branches on it, and it returns to 0 only when the egg-open animation at
     * circle six completes.
     */
    public int circleCount;
    //计时器
    public Chronometer timer;
    //进度条
    public CircularProgressView progressView;
    // 当前圈已计时秒数
    public int tickCount;
    // 已领奖标记、金蛋开启动画播放标记
    public boolean rewardReady, eggPlaying;
    // 单圈开始时间
    public long startTime;
    /**
     * Shows the round position such as 2/6, or the egg, claim and limit messages.
     */
    public TextView hintText;
    // 按下时间，用于判断是否为点击
    public long lastClickTime;
    // lottie 动画
    public LottieAnimationView packetAnimation;
    public ImageView rewardIcon;
    /**
     * Flashes the +score text in the middle of each packet or egg animation and is cleared from
     * fraction 0.9 onward.
     */
    public TextView rewardText;
    // 计时是否已停止
    public boolean stopped;
    /**
     * Created with no Looper argument during activity setup, so stopTask runs on the main thread
     * alongside the views.
     */
    public Handler handler = new Handler();
    /**
     * Posted 20 seconds after each release and removed on each press, so counting halts after 20
     * seconds without a new touch.
     */
    public Runnable stopTask = () -> {
        timer.stop();
        stopped = true;
    };
    /**
     * Set once the fifth packet animation finishes and the looping egg starts; it stops later
     * updates of that loop from re-entering the circle-five branch.
     */
    public boolean eggOpened;
    /**
     * Set when the server answers code 5; this class never resets it, so from then on every tick
     * only shows the limit message.
     */
    public boolean limitReached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar the method returns before the receiver, ad client, game
        // view and listeners are set up; onDestroy uses the same check to skip unregistering.
        if (actionBar == null) {
            return;
        }
        //注册锁屏广播
        registerScreenReceiver();
        // Marks the start of the six-circle round; it is sent with every upload and is reset only
        // when a round completes.
        startTime = System.currentTimeMillis();
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        actionBar.setTitle("小游戏");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        GameView gameView = findViewById(R.id.cmgame_sdk_game_view_id);
        gameView.inflate(this);
        // 注册游戏回调
        CmGameSdk.setProgressListener(this);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the game SDK callback set in onCreate so the SDK stops calling into this
        // finished activity.
        CmGameSdk.clearCallback();
        // 没有标题栏时onCreate提前返回，广播未注册
        if (getSupportActionBar() != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public void onProgress(String s, int i) {
        // Any progress report pauses counting regardless of its arguments; only a new press on the
        // floating button starts it again.
        stopped = true;
        timer.stop();
    }

    // 扩展游戏样式
    public final void setupViews() {
        // All view lookups and listener wiring share one try, so an exception partway leaves every
        // later field unassigned.
        try {
            View customRoot = LayoutInflater.from(this).inflate(R.layout.fragment_custom, null);
            timer = customRoot.findViewById(R.id.chronometer);
            progressView = customRoot.findViewById(R.id.progressBar);
            packetAnimation = customRoot.findViewById(R.id.packet_ani);
            packetAnimation.setImageAssetsFolder("images");
            packetAnimation.setAnimation("home_feed_packet_open_lottie.json");
            rewardText = customRoot.findViewById(R.id.reward_text);
            hintText = customRoot.findViewById(R.id.hint_text);

            rewardIcon = customRoot.findViewById(R.id.reward_icon);
            // Runs on each Chronometer tick while it is started. Progress is 2.5 per counted
            // second, so count 0 shows 0 and count 40 shows 100; the count then becomes 41 and the
            // next tick ends the circle.
            timer.setOnChronometerTickListener(chronometer -> {
                // Once the server has signalled the limit, ticks neither count seconds nor finish
                // circles.
                if (limitReached) {
                    rewardIcon.setVisibility(View.GONE);
                    hintText.setText("奖励已上限");
                    return;
                }

                // Ending a circle stops the timer, so it restarts only when the packet animation
                // finishes or on a later press.
                if (tickCount > 40) {
                    tickCount = 0;
                    stopped = true;
                    timer.stop();
                    progressView.setProgress(0);
                    circleCount++;
                    // The sixth circle neither uploads nor plays the packet; the egg loop from
                    // circle five keeps running and the reward waits for a tap on the button.
                    if (circleCount == 6) {
                        return;
                    }
                    // Uploads the new circleCount, e.g. 3 after the third circle, and the packet
                    // animation then reads score as the reply sets it.
                    submitScore();
                    packetAnimation.playAnimation();
                } else {
                    // Counts only when strictly more than 1000 ms have passed since the last
                    // count, so ticks arriving closer together are ignored.
                    if (System.currentTimeMillis() - lastTickTime > 1000) {
                        lastTickTime = System.currentTimeMillis();
                        Log.e("now计时", tickCount + "S" + 2.5 * tickCount);
                        progressView.animateProgress((float) (2.5 * tickCount), 1000);
                        tickCount++;
                    }
                }
            });

            //注册动画监听：按进度显示奖励、切换动画
            packetAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each branch tests the fraction from high to low, so at 1 the reset wins,
                    // near the end the text is cleared, and from 0.4 the score is shown.
                    switch (circleCount) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Packet finished for circles one to four: the hint shows the next
                            // circle, e.g. circleCount 2 gives 3/6, and the new base resets the
                            // chronometer display to zero.
                            if (animation.getAnimatedFraction() == 1f) {
                                hintText.setText(circleCount + 1 + "/6");
                                packetAnimation.setProgress(0f);
                                timer.start();
                                timer.setBase(SystemClock.elapsedRealtime());
                                return;
                            }
                            if (animation.getAnimatedFraction() >= 0.9) {
                                rewardText.setText("");
                                return;
                            }
                            if (animation.getAnimatedFraction() >= 0.4) {
                                // Circle one restores the gold color, which circles two to four
                                // keep; the egg-open stage later turns it white.
                                if (circleCount == 1) {
                                    rewardText.setTextColor(Color.parseColor("#FFCE84"));
                                }
                                rewardText.setText("+" + score);
                            }
                            break;
                        case 5:
                            // After the egg loop starts, its updates keep arriving with
                            // circleCount 5 until the sixth circle ends, and this guard ignores
                            // them.
                            if (eggOpened) {
                                return;
                            }
                            // The fifth packet has finished, so the animation is swapped for an
                            // endlessly repeating egg. Its updates keep this listener firing
                            // through circles five and six, which lets the claim stage react
                            // without another playAnimation call.
                            if (animation.getAnimatedFraction() == 1f) {
                                eggOpened = true;
                                packetAnimation.cancelAnimation();
                                hintText.setText("  金蛋大奖 ");
                                rewardIcon.setVisibility(View.GONE);
                                packetAnimation.setAnimation("home_feed_egg_loading_lottie.json");
                                packetAnimation.setRepeatCount(ValueAnimator.INFINITE);
                                packetAnimation.playAnimation();
                                timer.start();
                                timer.setBase(SystemClock.elapsedRealtime());
                                return;
                            }
                            if (animation.getAnimatedFraction() >= 0.9) {
                                rewardText.setText("");
                                return;
                            }
                            if (animation.getAnimatedFraction() >= 0.4) {
                                rewardText.setText("+" + score);
                            }
                            break;
                        case 6:
                            // Reached only through updates of the looping egg, since the sixth
                            // circle plays nothing itself.
                            hintText.setText("  点击领奖 ");
                            break;
                    }
                    if (circleCount != 6) {
                        return;
                    }
                    // Until the ad reward is verified, the claim stage only shows its hint.
                    if (!rewardReady) {
                        return;
                    }
                    // The first update after verification replaces the loop with a one-shot
                    // egg-open animation starting at 0.08 progress; later updates come from that
                    // animation.
                    if (!eggPlaying) {
                        packetAnimation.setProgress(0f);
                        packetAnimation.setAnimation("home_feed_egg_open_lottie.json");
                        packetAnimation.setMinProgress(0.08f);
                        packetAnimation.setRepeatCount(0);
                        packetAnimation.playAnimation();
                        eggPlaying = true;
                        return;
                    }

                    // Egg-open finished: the round restarts with a new startTime and circle 0, the
                    // packet animation is loaded but not played, all flags are cleared and the
                    // timer restarts from zero.
                    if (animation.getAnimatedFraction() == 1f) {
                        startTime = System.currentTimeMillis();
                        circleCount = 0;
                        hintText.setText((circleCount + 1) + "/6");
                        rewardIcon.setVisibility(View.VISIBLE);
                        packetAnimation.cancelAnimation();
                        packetAnimation.setAnimation("home_feed_packet_open_lottie.json");

                        eggPlaying = false;
                        eggOpened = false;
                        rewardReady = false;
                        timer.start();
                        timer.setBase(SystemClock.elapsedRealtime());

                    } else if (animation.getAnimatedFraction() >= 0.9) {
                        rewardText.setText("");
                    } else if (animation.getAnimatedFraction() >= 0.4) {
                        rewardText.setTextColor(Color.WHITE);
                        rewardText.setText("+" + score);
                    }
                }
            });

            // The floating button wraps the custom view and receives the touches whose listener
            // lets the timer run.
            final FloatingButton floatingButton = new FloatingButton(customRoot);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            params.rightMargin = 100;
            params.topMargin = 350;

            floatingButton.setLayoutParams(params);
            floatingButton.setDraggable(true);
            //开启悬浮按钮
            floatingButton.setFloatEnabled(true);

            // 注册监听
            floatingButton.setListener(new FloatingButton.Listener() {
                @Override
                public void onTouchTick(MotionEvent event) {
                    long currentTimeMillis = System.currentTimeMillis();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // At circle six a press does not restart counting, because the round
                            // is waiting for the claim.
                            if (circleCount == 6) {
                                return;
                            }
                            // A press resumes counting and cancels any pending 20-second stop.
                            stopped = false;
                            timer.start();
                            handler.removeCallbacks(stopTask);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Every release restarts the 20-second countdown to stopTask.
                            handler.postDelayed(stopTask, 20000);
                            // Needs at least four earlier releases, and the current one is
                            // appended only after the check. Releases at 1000, 1400, 1800 and 2200
                            // ms give gaps of 400, 400 and 400 and stop the timer, while 1000,
                            // 1400, 1810 and 2200 do not.
                            if (clickTimes.size() > 3) {
                                long finalTime = clickTimes.get(clickTimes.size() - 1);
                                long midTime = clickTimes.get(clickTimes.size() - 2);
                                long shortTime = clickTimes.get(clickTimes.size() - 3);
                                long lowerTime = clickTimes.get(clickTimes.size() - 4);

                                // 如果连续3次点击间隔都相同，就判定为超速行为
                                if (finalTime - midTime == midTime - shortTime && midTime - shortTime == shortTime - lowerTime) {
                                    // Only pauses counting; the next press resumes it as usual.
                                    stopped = true;
                                    timer.stop();
                                }
                            }
                            clickTimes.add(currentTimeMillis);
                            break;
                    }
                }

                @Override
                public void onTouchUp(MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The press time lets the release tell a quick tap from a drag.
                            lastClickTime = System.currentTimeMillis();
                            return;
                        case MotionEvent.ACTION_UP:
                            // Only a tap shorter than 100 ms at circle six requests the reward
                            // video; every other release does nothing here.
                            if (System.currentTimeMillis() - lastClickTime < 100 && circleCount == 6) {
                                loadingDialog = LoadingDialog.create(GameActivity.this);
                                loadingDialog.setStyle(LoadingDialog.Style.SPIN_INDETERMINATE);
                                loadingDialog.setSize(50, 50);
                                loadingDialog.show();
                                AdSlot adSlot = new AdSlot.Builder()
                                        .setCodeId("YOUR_REWARD_CODE_ID")
                                        .setSupportDeepLink(true)
                                        .setAdCount(2)
                                        .setImageAcceptedSize(1080, 1920)
                                        .setRewardName("金币") //奖励的名称
                                        .setRewardAmount(0)  //奖励的数量
                                        .setUserID(String.valueOf(((BaseApplication)getApplication()).device.getUser_id()))
                                        .setMediaExtra(GameActivity.this.getPackageName()) //附加参数
                                        .build();
                                // The loading dialog is dismissed on a load error, when the ad
                                // closes, or on reward verification, whichever happens.
                                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        loadingDialog.dismiss();
                                        ToastUtil.show("领奖失败，请重试");
                                    }

                                    @Override
                                    public void onRewardVideoCached() {

                                    }

                                    @Override
                                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                                        //设置下载 不显示进度条
                                        ad.setShowDownLoadBar(false);
                                        ad.setDownloadListener(new TTAppDownloadListener() {
                                            @Override
                                            public void onIdle() {

                                            }

                                            @Override
                                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                                            }

                                            @Override
                                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                            }

                                            @Override
                                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                            }

                                            @Override
                                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                            }

                                            @Override
                                            public void onInstalled(String fileName, String appName) {

                                            }
                                        });
                                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                            @Override
                                            public void onAdShow() {

                                            }

                                            @Override
                                            public void onAdVideoBarClick() {

                                            }

                                            @Override
                                            public void onAdClose() {
                                                loadingDialog.dismiss();
                                            }

                                            @Override
                                            public void onVideoComplete() {

                                            }

                                            @Override
                                            public void onVideoError() {

                                            }

                                            @Override
                                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                                Log.d(
                                                        "showRewardVideo",
                                                        String.format("reward verify: %s, amount: %s, name: %s", rewardVerify, rewardAmount, rewardName)
                                                );
                                                loadingDialog.dismiss();
                                                // Unverified: rewardReady stays false, so the player
                                                // can tap again to retry.
                                                if (!rewardVerify) {
                                                    ToastUtil.show("领奖失败，请重试");
                                                    return;
                                                }
                                                rewardReady = true;
                                                submitScore();
                                            }

                                            @Override
                                            public void onSkippedVideo() {

                                            }
                                        });
                                        ad.showRewardVideoAd(GameActivity.this);
                                    }
                                });
                            }
                            break;
                    }
                }

                @Override
                public void onClick() {
                    timer.start();
                }
            });
            CmGameSdk.setStatsListener(floatingButton);
        } catch (Exception e) {
            // The exception's message is read and discarded, so setup errors go unreported.
            e.getLocalizedMessage();
        }
    }

    /**
     * 提交服务器
     */
    public final void submitScore() {
        // Preset so a packet animation has text even if the reply is late.
        score = "88";
        Device device = ((BaseApplication) getApplication()).device;
        long endTime = System.currentTimeMillis();
        // The signed payload is app_key, end time and user id joined by colons. The same endTime
        // is also sent as a string, so both must come from this one clock reading.
        String encryptString = String.format("%s:%s:%s", getString(R.string.app_key), endTime, device.getUser_id());
        String sign = DownloadUtils.sha256Hex(encryptString);
        // Sends the user id, end time, completed circles, signature, round start time and a
        // constant 1.
        ApiManager.getInstance().uploadScore(device.getUser_id(), String.valueOf(endTime), circleCount, sign, String.valueOf(startTime), 1)
                .compose(ApiScheduler.bind(this))
                .subscribe(new ApiCallback<ScoreBean>() {

                    @Override
                    public void onSuccess(ScoreBean scoreBean) {
                        // Code 0 takes the server score, and the coin toast appears only when the
                        // server reports circle six.
                        if (scoreBean.getCode() == 0) {
                            if (scoreBean.getData().getCircle() == 6) {
                                ToastUtil.show("恭喜获得" + scoreBean.getData().getScore() + "金币");
                            }
                            score = String.valueOf(scoreBean.getData().getScore());
                        } else if (scoreBean.getCode() == 5) {
                            limitReached = true;
                        } else {
                            score = "0";
                        }
                    }

                    @Override
                    public void onFailure(Throwable th, String msg) {
                        score = "0";
                        ToastUtil.show(msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // finish runs before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    public final void registerScreenReceiver() {
        // Registered only from onCreate after the action bar check, which matches the conditional
        // unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    // 判断灭屏行为
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        // These strings match the screen-on and screen-off Intent actions added to the filter.
        public String screenOnAction = "android.intent.action.SCREEN_ON";
        public String screenOffAction = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Turning the screen on does not resume counting; only a new press does.
            if (screenOnAction.equals(intent.getAction())) {
                //点亮屏幕
            } else if (screenOffAction.equals(intent.getAction())) {
                //锁屏
                if (!stopped) {
                    // Screen-off halts counting only if it was running.
                    stopped = true;
                    timer.stop();
                }
            }
        }
    };
}
