// Stand-in for the shanhu ad UI SDK (com.tencent.ep.shanhuad, not served by any registry): only the members the app calls.
// A plain text view showing the first ad's title; laid out at once.
package com.tencent.ep.shanhuad.adpublic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdRequest;

public class ADBannerView extends TextView {
    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAds(List<AdItem> ads, List<AdRequest> requests, int refreshSeconds, BannerCallback callback) {
        setText(ads.get(0).title);
        callback.onShow();
    }

    public void destroy() {
    }

    public interface BannerCallback {
        void onShow();

        void close();
    }
}
