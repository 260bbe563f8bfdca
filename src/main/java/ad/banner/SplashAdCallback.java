/*
 * Callbacks for a splash ad's lifecycle, including countdown ticks in milliseconds and errors.
 */
package ad.banner;

import ad.core.AdErrorInfo;

public interface SplashAdCallback {
    void onADClicked();

    void onADDismissed();

    void onADExposure();

    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onAdError(AdErrorInfo error);
}
