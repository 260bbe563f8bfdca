/*
 * Runs the reward timer that sits beside a hosted mini-game: a draggable floating widget shows a
 * chronometer, a circular progress ring, a tally out of six and a Lottie packet or egg animation.
 * Each chronometer tick advances the ring. A full ring ends a round, which uploads the score and
 * plays the packet animation. The animation's update listener then shows the returned amount and
 * restarts the timer. After the sixth round a short tap loads a rewarded video, and a verified
 * reward plays the egg-opening animation and resets the cycle to round zero. Screen-off, SDK
 * progress events, 20 seconds without a touch, and evenly spaced taps all stop the timer.
 */
package com.zallazo.ke.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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

public class GameFragment extends Fragment implements ProgressCallback {
    public CircularProgressView progressView;
    public LottieAnimationView lottieAnimationView;
    /**
     * Wall-clock time of the last ACTION_DOWN seen by onTouchUp, used to measure how long a press
     * lasted.
     */
    public long lastTapTime;
    /**
     * Completed rounds in the current cycle, 0 to 6; the animation listener switches on it and
     * submitScore uploads it.
     */
    public int round;
    /**
     * eggShown keeps the round-five switch to the egg animation from running twice; eggOpening
     * marks that the egg-open animation is playing; limitReached is set when the server answers
     * code 5 and freezes the tick listener.
     */
    public boolean eggShown,eggOpening, limitReached;
    /**
     * True while the chronometer is stopped by idle, screen-off, SDK progress or tap-pattern
     * checks; an ACTION_DOWN only restarts the timer when this is set.
     */
    public boolean timerStopped;
    /**
     * Release times of every touch on the floating widget, in milliseconds, appended in order.
     */
    public List<Long> tapTimes=new ArrayList<>();
    public ImageView rewardIcon;

    public TextView rewardText;
    /**
     * Ring steps taken in the current round, 0 to 41; each step adds 2.5 percent.
     */
    public int tickCount;
    /**
     * Start of the current cycle, uploaded with every score; set at view creation and again when
     * the egg-open animation finishes.
     */
    public long startTime;

    public TextView countText;
    public Chronometer timer;
    /**
     * Last score returned by the server, shown as "+amount" while an animation passes 40 to 90
     * percent; "0" after an error.
     */
    public String rewardAmount="";
    public LoadingDialog loadingDialog;
    public TTAdNative adNative;
    /**
     * Set only by a verified rewarded video; lets the round-six branch of the animation listener
     * start the egg-open animation.
     */
    public boolean rewardUnlocked;
    /**
     * Time of the last ring step, so steps happen at most once per second whatever the tick rate.
     */
    public long lastTickTime=0;
    /**
     * Runs stopTimerTask on the main thread; each touch release reposts it, which delays the stop.
     */
    public Handler handler = new Handler();
    /**
     * Posted 20 seconds after each release and removed on the next release or restart, so it only
     * fires after that long without a release.
     */
    public Runnable stopTimerTask = () ->
    {
        timer.stop();
        timerStopped = true;
    };

    @Override
    public void onProgress(String gameId, int errCode) {
        timerStopped=true;
        timer.stop();
    }

    /**
     * Registered in registerScreenReceiver and unregistered in onDestroyView.
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver
            () {
        public String ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON";
        public String ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only screen-off acts: the timer stops if it is running, and screen-on does not
            // restart it.
            if (!ACTION_SCREEN_ON.equals(intent.getAction()) && ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (!timerStopped) {
                    timerStopped = true;
                    timer.stop();
                }
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_game_fragment, container, false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("小游戏");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // Paired with the unregister in onDestroyView; both use the activity, so the activity must
        // be present here.
        registerScreenReceiver();
        startTime = System.currentTimeMillis();
        adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        GameView gameView = view.findViewById(R.id.game_view);
        gameView.inflate(getActivity());
        // Cleared again by CmGameSdk.clearCallback in onDestroyView.
        CmGameSdk.setProgressListener(this);
        setupGameViews();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CmGameSdk.clearCallback();
        getActivity().unregisterReceiver(screenReceiver);
    }

    /**
     * Builds the floating widget from its own layout and wires three listeners: the chronometer
     * tick drives rounds, the Lottie update drives the reward display and restarts, and touches on
     * the widget start, stop or claim.
     */
    public final void setupGameViews() {
        try {
            // Inflated with no parent because FloatingButton wraps the view and supplies its own
            // layout params.
            View floatView = LayoutInflater.from(getContext()).inflate(R.layout.module_redpack_play_parent, null);
            timer = floatView.findViewById(R.id.chronometer);
            progressView = floatView.findViewById(R.id.circular_progress_view);
            lottieAnimationView = floatView.findViewById(R.id.lottie);
            lottieAnimationView.setImageAssetsFolder("images");
            lottieAnimationView.setAnimation("home_feed_packet_open_lottie.json");
            rewardText = floatView.findViewById(R.id.reward_text);
            countText = floatView.findViewById(R.id.count);
            rewardIcon = floatView.findViewById(R.id.reward_icon);
            // Does nothing but show the limit text once limitReached is set; otherwise it steps
            // the ring or closes the round.
            timer.setOnChronometerTickListener(chronometer -> {
                if (!limitReached)
                    if (tickCount <= 40) {
                        // advance the progress ring at most once per second
                        if (System.currentTimeMillis()-lastTickTime>1000) {
                            lastTickTime=System.currentTimeMillis();
                        Log.e("now计时", tickCount + "S" + tickCount * 2.5);
                        // tickCount runs 0 to 40, so the target runs 0, 2.5, 5 … 100; the 41st
                        // step draws a full ring.
                        progressView.animateProgress((float) (tickCount * 2.5), 1000);
                        tickCount++;
                        }
                    } else {
                        // Reached on the tick after the ring is full, when tickCount is 41; this
                        // branch ignores the one-second gate.
                        tickCount = 0;
                        timerStopped = true;
                        timer.stop();
                        progressView.setProgress(0);
                        round++;
                        // Rounds one to five upload and play the packet animation; the sixth
                        // upload waits for the verified video in onRewardVerify, and the egg
                        // animation already playing keeps looping.
                        if (round != 6) {
                            submitScore();
                            lottieAnimationView.playAnimation();
                        }

                    }
                else {
                    rewardIcon.setVisibility(View.GONE);
                    countText.setText("奖励已上限");
                }
            });
            // Called on every animation frame; the branch follows the round just completed.
            lottieAnimationView.addAnimatorUpdateListener(animator -> {
                switch (round) {
                    case 1:

                        // At the end of the packet animation, the tally moves to the next round.
                        // The animation is rewound and the chronometer restarts from zero elapsed
                        // time.
                        if (animator.getAnimatedFraction() == 1) {
                            countText.setText(round + 1 + "/6");
                            lottieAnimationView.setProgress(0);
                            timer.start();
                            timer.setBase(SystemClock.elapsedRealtime());
                        } else {
                            // Between 40 and 90 percent of the animation the reward amount shows,
                            // then it is cleared before the end.
                            if (animator.getAnimatedFraction() >= .9) {
                                rewardText.setText("");

                            } else if (animator.getAnimatedFraction() >= .4) {
                                // Sets the reward colour again in round one because the egg-open
                                // branch turns the text white.
                                rewardText.setTextColor(Color.parseColor("#FFCE84"));
                                rewardText.setText("+" + rewardAmount);

                            }

                        }

                        break;
                    case 2:
                    case 3:
                    case 4:

                        if (animator.getAnimatedFraction() == 1) {
                            countText.setText(round + 1 + "/6");
                            lottieAnimationView.setProgress(0);
                            timer.start();
                            timer.setBase(SystemClock.elapsedRealtime());
                        } else {
                            if (animator.getAnimatedFraction() >= .9) {
                                rewardText.setText("");

                            } else if (animator.getAnimatedFraction() >= .4) {
                                rewardText.setText("+" + rewardAmount);

                            }

                        }

                        break;
                    case 5:
                        // After round five the packet animation ends once. Then the widget
                        // switches to the looping egg animation and restarts the timer for round
                        // six, and eggShown stops it from switching again.
                        if (!eggShown)
                            if (animator.getAnimatedFraction() == 1) {
                                eggShown = true;
                                lottieAnimationView.cancelAnimation();
                                countText.setText("  金蛋大奖 ");
                                rewardIcon.setVisibility(View.GONE);
                                lottieAnimationView.setAnimation("home_feed_egg_loading_lottie.json");
                                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                                lottieAnimationView.playAnimation();
                                timer.start();
                                timer.setBase(SystemClock.elapsedRealtime());

                            } else {
                                if (animator.getAnimatedFraction() >= .9) {
                                    rewardText.setText("");

                                } else if (animator.getAnimatedFraction() >= .4) {
                                    rewardText.setText("+" + rewardAmount);

                                }

                            }
                        break;

                    // The looping egg animation keeps this branch running every frame, but nothing
                    // changes until rewardUnlocked is set by the video callback.
                    case 6:
                        countText.setText("  点击领奖 ");
                        if (rewardUnlocked) {
                            if (!eggOpening) {

                                lottieAnimationView.setProgress(0);
                                lottieAnimationView.setAnimation("home_feed_egg_open_lottie.json");
                                // Starts the open animation at 8 percent of its length and plays
                                // it once, so a fraction of 1 marks its end.
                                lottieAnimationView.setMinProgress(.08f);
                                lottieAnimationView.setRepeatCount(0);
                                lottieAnimationView.playAnimation();
                                eggOpening = true;
                            } else {
                                // At the end of the egg-open animation, the cycle resets to round
                                // zero with a new startTime. The packet animation returns, and all
                                // egg and reward flags clear before the timer restarts.
                                if (animator.getAnimatedFraction() == 1) {

                                        startTime = System.currentTimeMillis();
                                        round = 0;
                                        countText.setText(round + 1 + "/6");
                                        rewardIcon.setVisibility(View.VISIBLE);
                                        lottieAnimationView.cancelAnimation();
                                        lottieAnimationView.setAnimation("home_feed_packet_open_lottie.json");
                                        eggOpening = false;
                                        eggShown = false;
                                        rewardUnlocked = false;
                                        timer.start();
                                        timer.setBase(SystemClock.elapsedRealtime());

                                } else {
                                    if (animator.getAnimatedFraction() >= .9) {
                                        rewardText.setText("");

                                    } else if (animator.getAnimatedFraction() >= .4) {
                                        rewardText.setTextColor(Color.WHITE);

                                        rewardText.setText("+" + rewardAmount);

                                    }

                                }
                            }
                        }


                        break;


                }
            });
            // Wraps the inflated view in the SDK's draggable widget, which snaps to the screen
            // edge.
            FloatingButton floatingButton = new FloatingButton(floatView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Pinned to the end edge with 100 px right and 350 px top margins, in pixels.
            params.gravity = Gravity.END;
            params.rightMargin = 100;
            params.topMargin = 350;
            floatingButton.setLayoutParams(params);
            floatingButton.setDraggable(true);
            floatingButton.setSnapToEdge(true);

            floatingButton.setListener(new FloatingButton.Listener() {
                @Override
                public void onClick() {
                    // Starts the chronometer without clearing timerStopped or the pending idle
                    // stop.
                    timer.start();
                }

                @Override
                public void onTouchTick(MotionEvent event) {
                    long endTime = System.currentTimeMillis();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // In round six the timer stays stopped until the reward is claimed.
                            if (round!=6&& timerStopped)
                            {

                                timerStopped=false;
                                timer.start();
                                handler.removeCallbacks(stopTimerTask);
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // stop the timer if the player stays idle for 20 seconds
                            handler.removeCallbacks(stopTimerTask);
                            handler.postDelayed(stopTimerTask, 20000);
                            // equal intervals between the last four releases are treated as automated taps
                            if (tapTimes.size()>3)
                            {
                                // The check uses the four earlier releases, since the current one
                                // is added afterwards. Releases at 1000, 1500, 2000 and 2500 ms
                                // give three 500 ms gaps and stop the timer.
                                long latest=tapTimes.get(tapTimes.size()-1);
                                long previous=tapTimes.get(tapTimes.size()-2);
                                long earlier=tapTimes.get(tapTimes.size()-3);
                                long earliest=tapTimes.get(tapTimes.size()-4);
                                long interval=previous-earlier;
                                if ((latest-previous==interval) &&(interval==earlier-earliest))
                                {
                                    Log.e("1t",latest+":"+previous+":"+earlier+":"+earliest);
                                     timerStopped = true;
                                    Log.e("1t","top");
                                    timer.stop();
                                }
                            }
                            // Appended after the check, so the check needs four earlier releases
                            // before it can fire.
                            tapTimes.add(endTime);

                            break;
                        default:
                            break;
                    }


                }


                @Override
                public void onTouchUp(MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            lastTapTime = System.currentTimeMillis();
                            break;


                        case MotionEvent.ACTION_UP:
                            long upTime = System.currentTimeMillis();
                            long timeDifference = upTime - lastTapTime;

                            if (timeDifference < 100 && round == 6) {
                                loadingDialog = LoadingDialog.create(getContext());
                                loadingDialog.setStyle(LoadingDialog.Style.SPIN_INDETERMINATE);
                                loadingDialog.setSize(50, 50);
                                loadingDialog.show();
                                // The ad request carries the user's id from the application's
                                // Device and the package name as extra data.
                                AdSlot adSlot = new AdSlot.Builder()
                                        .setCodeId("YOUR_REWARD_AD_CODE_ID")
                                        .setSupportDeepLink(true)
                                        .setAdCount(2)
                                        .setImageAcceptedSize(1080, 1920)
                                        .setRewardName("金币") //奖励的名称
                                        .setRewardAmount(0)  //奖励的数量
                                        .setUserID(((BaseApplication)getActivity().getApplication()).device.getUser_id() + "")//用户id
                                        .setMediaExtra(getContext().getPackageName()) //附加参数
                                        .build();
                                // A loading spinner is shown before loading and dismissed on
                                // error, on close or on reward verification.
                                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                                    @Override
                                    public void onError(int code, String message) {
                                        // On load failure the spinner closes and a retry toast
                                        // appears; round stays 6, so another short tap retries.
                                        loadingDialog.dismiss();
                                        ToastUtil.show("领奖失败，请重试");
                                    }

                                    @Override
                                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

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
                                                // Closing the video only hides the spinner; the
                                                // reward depends on onRewardVerify alone.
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
                                                Log.d("showRewardVideo", String.format("reward verify: %s, amount: %s, name: %s", rewardVerify, rewardAmount, rewardName));
                                                loadingDialog.dismiss();
                                                if (!rewardVerify) {
                                                    ToastUtil.show("领奖失败，请重试");
                                                    return;
                                                }
                                                // Setting this lets the next animation frame in
                                                // round six start the egg-open animation; the upload
                                                // then sends round 6.
                                                rewardUnlocked = true;

                                                submitScore();

                                            }

                                            @Override
                                            public void onSkippedVideo() {

                                            }
                                        });
                                        // Shown from the activity right after the listeners are
                                        // attached, so no event is missed.
                                        ad.showRewardVideoAd(getActivity());
                                    }

                                    @Override
                                    public void onRewardVideoCached() {

                                    }
                                });

                            }
                            break;


                        default:
                            break;
                    }

                }
            });
            // Registers the widget as the SDK's stats listener.
            CmGameSdk.setStatsListener(floatingButton);

        } catch (Exception e) {
            e.getLocalizedMessage();


        }

    }
/**
 * Uploads the current round with a request signature and updates rewardAmount or limitReached from
 * the reply. The reply arrives later, and the animations read whatever value it has left by then.
 */
public final void submitScore()
{
    BaseApplication application = (BaseApplication) getActivity().getApplication();
    Device device = application.device;
    long timestamp = System.currentTimeMillis();
    // The signed text is the app key, the timestamp and the user id joined by colons. The same
    // timestamp is sent with the request, so the server can rebuild the signature.
    String encryptString = String.format("%s:%s:%s",getString(R.string.app_key), timestamp, device.getUser_id() + "");
    String sign = DownloadUtils.sha256Hex(encryptString);

    // Sends user id, timestamp, round, signature, cycle start and the constant 1. The call is
    // bound to this fragment's context through ApiScheduler.
    ApiManager.getInstance().uploadScore(device.getUser_id(), timestamp + "", round, sign, startTime + "", 1).compose(ApiScheduler.bind(getContext())).subscribe(new ApiCallback<ScoreBean>() {
        @Override
        public void onSuccess(ScoreBean scoreBean) {
            // Code 0 stores the score and, when the server reports circle 6, toasts the coins won.
            // Code 5 marks the limit, and any other code shows zero.
            if (scoreBean.getCode() == 0) {

                if (scoreBean.getData().getCircle() == 6) {
                    ToastUtil.show("恭喜获得" + scoreBean.getData().getScore() + "金币");

                }
                rewardAmount = scoreBean.getData().getScore() + "";


            } else if (scoreBean.getCode() == 5) {
                // Once set, nothing here clears it, so the tick listener stops advancing for the
                // rest of this fragment's life.
                limitReached = true;

            } else {
                rewardAmount = "0";
            }


        }

        @Override
        public void onFailure(Throwable e, String errorMsg) {
            ToastUtil.show(errorMsg);
            rewardAmount= "0";

        }
    });

}

    /**
     * Listens for screen on and off; only screen-off changes anything in the receiver.
     */
    public final void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        getActivity().registerReceiver(screenReceiver, filter);
    }

}
