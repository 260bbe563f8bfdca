/*
 * Stand-in for the splash/reward ad SDK (not served by any registry): hands back a plain placeholder ad
 * built from the request; an empty code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public TTAdNative(Context context) {
        this.context = context;
    }

    /** The placeholder splash ad arrives on the main thread and ends by itself after its display time. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // The timeout argument is ignored and onTimeout is never called, unlike the real SDK,
        // which reports a load that runs past the timeout.
        handler.post(() -> {
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(40004, "empty code id");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, slot));
            }
        });
    }

    /** The placeholder reward video arrives on the main thread. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(40004, "empty code id");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }
}
