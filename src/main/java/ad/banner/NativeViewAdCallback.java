/*
 * Callbacks for an ad delivered as a ready view: display, click, close and errors.
 */
package ad.banner;

import android.view.View;

import ad.core.AdErrorInfo;

public interface NativeViewAdCallback {
    void onAdViewReady(View adView);

    void onADShow();

    void onADClicked();

    void onClose();

    void onAdError(AdErrorInfo error);
}
