/*
 * Abstract banner callbacks added to CoralADListener: one receives the loaded banner view, the
 * other signals that it closed.
 */
package com.tz.sdk.coral.callback;

import android.view.View;

/**
 * Banner listener: receives the banner view instead of a list of ads.
 */
public abstract class CoralBannerListener extends CoralADListener {

    public abstract void onAdLoaded(View adView);

    public abstract void onAdClosed();
}
