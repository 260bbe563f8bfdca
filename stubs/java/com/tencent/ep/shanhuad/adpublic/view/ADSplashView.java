// Stand-in for the shanhu ad UI SDK (com.tencent.ep.shanhuad, not served by any registry): only the members the app calls.
// A plain text view showing the ad's title in the container for 5 s, ticking each second.
package com.tencent.ep.shanhuad.adpublic.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashADListener;

import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdLoader;

public class ADSplashView extends TextView {
    public ADSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAd(AdItem ad, AdLoader loader, final SplashADListener listener, ViewGroup container) {
        setText(ad.title);
        setOnClickListener(v -> listener.onADClicked());
        container.addView(this);
        listener.onADPresent();
        listener.onADExposure();
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onADTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onADDismissed();
            }
        }.start();
    }
}
