/*
 * Loads a full-screen video ad through FullScreenAdLoader and relays its callbacks to the Coral
 * video listener. checkParams requires an Activity context and reads the optional
 * "video_auto_play" extra into autoPlay. prepare builds the loader and stores it in the inherited
 * loader field, then starts the load with the inherited request. On load it reports a CoralAD and
 * may start playback at once. Play-end, skip and dismiss events are posted to the worker as tasks,
 * and the play-end and dismiss tasks pass the listener's boolean answer to submitReward.
 */
package app.ad.coral.reward;

import android.app.Activity;
import android.content.Context;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import ad.banner.FullScreenAdLoader;
import ad.core.AdErrorInfo;

import java.util.Objects;

/**
 * 全屏视频加载
 */
public final class FullScreenVideoLoader extends CoralTypeBase<FullScreenVideoLoader, CoralVideoListener> {
    /**
     * 视频是否自动播放
     */
    public boolean autoPlay = true;


    public FullScreenVideoLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        // When the base checks fail, no loader is built and no callbacks can fire.
        if (!super.prepare()) {
            return false;
        }
        FullScreenAdLoader fullScreenAdLoader = new FullScreenAdLoader();
        loader = fullScreenAdLoader;
        fullScreenAdLoader.loadAd(new FullScreenAdLoader.FullScreenLoadCallback() {
            @Override
            public void onAdError(AdErrorInfo error) {
                notifyAdError(error);
            }

            @Override
            public void onAdLoaded() {
                // A CoralAD kept from an earlier load is reused; otherwise an empty one is created
                // so the notify calls below never get null.
                if (currentAd == null) {
                    currentAd = new CoralAD();
                }
                notifyLoaded(currentAd);
                //自动播放全屏视频
                if (!isExcluded(currentAd) && autoPlay && context != null) {
                    // The cast depends on checkParams having rejected any context that is not an
                    // Activity. Playback starts only when the ad is not excluded, autoPlay is true
                    // and the context is set.
                    currentAd.playVideo((Activity) context);
                    LogUtil.debug("TZSDK_CoralFullScreenVideo_playVideo", currentAd.toString(), true);
                }
            }

            @Override
            public void onVideoPlayStart() {
                notifyShow(currentAd);
            }

            @Override
            public void onAdClicked() {
                notifyClick(currentAd);
            }

            @Override
            public void onVideoPlayEnd() {
                // String.valueOf is used so the log line prints "null" instead of throwing when no
                // ad is held.
                LogUtil.debug("TZSDK_CoralFullScreenVideo_onVideoPlayEnd", String.valueOf(currentAd), true);
                // currentAd is read when the task runs, not when the event fired.
                Runnable playEndTask = new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the task does nothing, so submitReward is not called
                        // either.
                        if (listener != null) {
                            CoralAD ad = currentAd;
                            // The listener decides the reward. For example, a return of true leads
                            // to submitReward(true, currentAd). The video URL is null when no ad
                            // is held.
                            boolean award = listener.onVideoFinished(ad, ad != null ? ad.getVideoUrl() : null);
                            submitReward(award, currentAd);
                        }
                    }
                };
                // With no worker the task is dropped, so the listener hears nothing and no reward
                // is submitted.
                if (worker != null) {
                    worker.onAsyncResult(playEndTask, false);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.debug("TZSDK_CoralFullScreenVideo_onSkippedVideo", String.valueOf(currentAd), true);
                Runnable skipTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            CoralAD ad = currentAd;
                            // A skip only informs the listener; its answer is not asked for and no
                            // reward is submitted.
                            listener.onVideoSkipped(ad, ad != null ? ad.getVideoUrl() : null);
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(skipTask, false);
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtil.debug("TZSDK_CoralFullScreenVideo_onPageDismiss", String.valueOf(currentAd), true);
                Runnable dismissTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            CoralAD ad = currentAd;
                            // Closing the page also asks the listener whether to reward, in the
                            // same way as play-end.
                            boolean award = listener.onVideoClosed(ad, ad != null ? ad.getVideoUrl() : null);
                            submitReward(award, currentAd);
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(dismissTask, false);
                }
            }
        }, request);
        return true;
    }

    @Override
    public boolean checkParams() {
        // The checks run in order, and the first failure reports its code and returns false.
        if (super.checkParams()) {
            //检查上下文(播放视频需要activity)
            if (!(context instanceof Activity)) {
                // Error 302 is reported when the context is missing or is not an Activity.
                notifyError(302);
                return false;
            }
            //检查视频是否自动播放的额外参数
            if (mExtras != null && mExtras.containsKey("video_auto_play")) {
                try {
                    // requireNonNull turns a null value into a NullPointerException, and a
                    // non-Boolean value, such as the string "true", throws ClassCastException.
                    // Both cases report 309 and leave autoPlay unchanged.
                    autoPlay = (Boolean) Objects.requireNonNull(mExtras.get("video_auto_play"));
                } catch (NullPointerException | ClassCastException e) {
                    e.printStackTrace();
                    notifyError(309);
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
