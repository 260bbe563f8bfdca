/*
 * Stand-in for the splash/reward ad SDK (not served by any registry): hands back a plain placeholder ad
 * built from the request; an empty code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public final AdSlot slot;
    public RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        default void onRewardVerify(boolean verify, int amount, String name, int code, String message) {
        }

        void onSkippedVideo();
    }

    public TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder video is shown, plays to its end and grants the slot's reward. */
    public void showRewardVideoAd(Activity activity) {
        // No player opens, and the download bar and download listener are ignored; the real SDK
        // plays the video on its own screen.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            listener.onAdClose();
        });
    }
}
