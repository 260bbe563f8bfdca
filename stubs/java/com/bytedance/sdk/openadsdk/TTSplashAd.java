/*
 * Stand-in for the splash/reward ad SDK (not served by any registry): hands back a plain placeholder ad
 * built from the request; an empty code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    /** How long the placeholder stays before it ends by itself. */
    public static final long DISPLAY_MS = 3000;

    public final Context context;
    public final AdSlot slot;
    public AdInteractionListener listener;
    public TextView view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public View getSplashView() {
        if (view == null) {
            view = new TextView(context);
            view.setText("AD " + slot.codeId);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.parseColor("#3949AB"));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
            });
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        // onAdShow fires as soon as the listener is set, before the view is on screen, and
        // onAdSkip is never called; the real SDK reports the show once the view appears.
        listener.onAdShow(getSplashView(), getInteractionType());
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdTimeOver, DISPLAY_MS);
    }

    /** 2: opens a page (not a download). */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
