/*
 * Loads a reward video through RewardVideoAdapter and relays its callbacks to the Coral video
 * listener. checkParams requires an Activity context and reads the optional "video_auto_play"
 * extra. On load it wraps the AdItem held by the adapter in a new CoralAD, reports it, and may
 * start playback. Close and complete are posted to the worker as tasks, and each passes the
 * listener's boolean answer to submitReward.
 */
package app.ad.coral.reward;

import android.app.Activity;
import android.content.Context;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.ClassUtil;
import com.tz.sdk.core.utils.LogUtil;

import ad.banner.RewardVideoAdapter;
import ad.core.AdErrorInfo;
import vendor.ads.engine.api.AdItem;

import java.util.Objects;

/**
 * 激励视频加载器
 */
public final class RewardVideoLoader extends CoralTypeBase<RewardVideoLoader, CoralVideoListener> {
    /**
     * 视频是否自动播放
     */
    public boolean autoPlay = true;


    public RewardVideoLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        // The adapter is final because the load callback reads it again to pull out the AdItem.
        final RewardVideoAdapter adapter = new RewardVideoAdapter();
        loader = adapter;
        adapter.loadAd(new RewardVideoAdapter.RewardVideoCallback() {
            @Override
            public void onAdError(AdErrorInfo error) {
                notifyAdError(error);
            }

            @Override
            public void onExposed() {
                notifyShow(currentAd);
            }

            @Override
            public void onClick() {
                notifyClick(currentAd);
            }

            @Override
            public void onClose() {
                // String.valueOf keeps the log from throwing when currentAd is still null.
                LogUtil.debug("TZSDK_CoralRewardVideo_onClose", String.valueOf(currentAd), true);
                Runnable closeTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            CoralAD ad = currentAd;
                            // A true return from the listener leads to submitReward(true,
                            // currentAd). With no listener or no worker, no reward is submitted.
                            boolean award = listener.onVideoClosed(ad, ad != null ? ad.getVideoUrl() : null);
                            submitReward(award, currentAd);
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(closeTask, false);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug("TZSDK_CoralRewardVideo_onVideoComplete", String.valueOf(currentAd), true);
                Runnable completeTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            CoralAD ad = currentAd;
                            // Completion asks the listener through onVideoFinished. A close event
                            // asks through onVideoClosed, and both go through submitReward.
                            boolean award = listener.onVideoFinished(ad, ad != null ? ad.getVideoUrl() : null);
                            submitReward(award, currentAd);
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(completeTask, false);
                }
            }

            @Override
            public void onAdLoaded() {
                //TZSDK封装激励视频广告
                AdItem adItem = ClassUtil.getFieldObjectByClass(adapter, AdItem.class);
                // Each load replaces currentAd, unlike the full-screen loader, which reuses an
                // existing one.
                currentAd = new CoralAD(adItem);
                notifyLoaded(currentAd);
                //自动播放激励视频
                if (!isExcluded(currentAd) && autoPlay && context != null) {
                    // The cast depends on checkParams having rejected a context that is not an
                    // Activity.
                    currentAd.playVideo((Activity) context);
                    LogUtil.debug("TZSDK_CoralRewardVideo_playVideo", currentAd.toString(), true);
                }
            }
        }, context, request);
        return true;
    }

    @Override
    public boolean checkParams() {
        if (super.checkParams()) {
            //检查上下文(播放视频需要activity)
            if (!(context instanceof Activity)) {
                notifyError(302);
                return false;
            }
            //检查视频是否自动播放的额外参数
            if (mExtras != null && mExtras.containsKey("video_auto_play")) {
                try {
                    // A null or non-Boolean "video_auto_play" value reports 309 and leaves
                    // autoPlay unchanged.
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
