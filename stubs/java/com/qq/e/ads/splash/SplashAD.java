// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry): only the members the app calls.
// fetchAndShowIn answers at once: presented and shown, or no ad for an empty slot.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    /**
     * Ignores skipView and timeout, which the GDT SDK uses as skip button and fetch limit.
     */
    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int timeout) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(5004, "no ad for an empty slot"));
        } else {
            listener.onADLoaded(System.currentTimeMillis() + 60000);
            listener.onADPresent();
            listener.onADExposure();
        }
    }
}
