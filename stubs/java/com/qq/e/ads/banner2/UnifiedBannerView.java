// Stand-in for the GDT ad SDK (com.qq.e, not served by any registry): only the members the app calls.
// A plain view; loadAD answers at once: received and shown, or no ad for an empty slot.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Empty here, unlike the GDT SDK, where it sets the banner's auto-refresh interval in seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(5004, "no ad for an empty slot"));
        } else {
            listener.onADReceive();
            listener.onADExposure();
        }
    }

    public void destroy() {
    }
}
