/*
 * Loads a splash ad for a position and shows it through the platform SplashAD or, for a non-SDK
 * ad, through an inflated ADSplashView. loadSplashAd stores the SplashAdCallback and asks the
 * AdManager base for ads, and SplashLoadListener.onResponse picks the path. Both paths share
 * splashListener, which forwards events to the stored callback. It reports most of them only when
 * splashAd was created.
 */
package ad.banner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.ep.shanhuad.R;
import com.tencent.ep.shanhuad.adpublic.view.ADSplashView;

import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;

import vendor.ads.engine.api.AdCallback;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;

import braneNex.AdErrorCodes;
import braneNex.AdManager;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;

import java.util.List;

public class SplashAdAdapter extends AdManager {

    /**
     * Used to build SplashAD, to inflate the splash layout and to run the display on the UI
     * thread.
     */
    public Activity activity;

    public SplashAdAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Carries the container and adView of one load request to whichever display path is chosen.
     */
    public class SplashLoadListener implements AdCallback {

        public ViewGroup container;
        public View adView;

        public SplashLoadListener(ViewGroup container, View adView) {
            this.container = container;
            this.adView = adView;
        }

        @Override
        public void onResponse(AdContainer adContainer) {
            // With no callback set, the response is ignored and nothing is shown.
            if (SplashAdAdapter.this.listener != null) {
                List<AdItem> ads = AdSelector.getAllAds(adContainer);
                if (ads.size() == 0) {
                    listener.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));
                } else if (ads.size() == 1 && ads.get(0).isSdkAd && ads.get(0).sdkType == 4) {
                    // A single SDK splash ad is fetched and shown by the platform SDK directly
                    placementId = ads.get(0).posId;
                    appId = ads.get(0).appId;
                    adPosition = ads.get(0).adPosition;
                    // The ad's own timeout is passed to SplashAD, which reports outcomes to
                    // splashListener; event 10 records the request.
                    splashAd = new SplashAD(activity, adView, placementId, appId, splashListener, ads.get(0).timeout);
                    splashAd.fetchAndShowIn(container);
                    reportAdEvent(10, true, "", appId, placementId, 0, adPosition);
                } else {
                    // Any other mix ends up here, such as two SDK ads or one of another sdkType,
                    // and only non-SDK ads are eligible. Example: [SDK type 4, native X] picks X.
                    for (AdItem item : ads) {
                        if (!item.isSdkAd) {
                            currentAd = item;
                            break;
                        }
                    }
                    // currentAd is a base-class field that is not cleared here, so it can still
                    // hold an ad from an earlier response.
                    if (currentAd == null) {
                        listener.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));
                        return;
                    }
                    // runOnUiThread runs the block at once when already on the UI thread and posts
                    // it otherwise, so the view work always happens there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Inflated with no parent; showAd receives the container itself.
                            splashView = (ADSplashView) LayoutInflater.from(activity).inflate(R.layout.ad_splash, null);
                            splashView.showAd(currentAd, nativeAdLoader, splashListener, container);
                        }
                    });
                }
            }
        }

        /**
         * Engine-side exposure and click are forwarded without any reportAdEvent.
         */
        @Override
        public void onExposure(AdItem adItem) {
            if (listener != null) {
                listener.onADExposure();
            }
        }

        @Override
        public void onClick(AdItem adItem) {
            if (listener != null) {
                listener.onADClicked();
            }
        }
    }

    public String placementId;
    public String appId;
    public SplashAD splashAd;
    public int adPosition;

    public SplashAdCallback listener;

    public ADSplashView splashView;


    public void loadSplashAd(SplashAdCallback listener, AdIdData request, ViewGroup container, View adView) {
        this.listener = listener;
        super.loadAds(AdTypeConfig.buildAdsForPosition(request, AdTypeConfig.TYPE_SPLASH, 1), new SplashLoadListener(container, adView));
    }

    /**
     * The splashAd != null checks limit these reports to the SplashAD path. The ADSplashView path
     * gets the same callback forwarding without the reports.
     */
    public SplashADListener splashListener = new SplashADListener() {
        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onADClicked();
            }
            if (splashAd != null) {
                reportAdEvent(6, true, "", appId, placementId, 0, adPosition);
            }
        }

        @Override
        public void onADDismissed() {
            if (listener != null) {
                listener.onADDismissed();
            }
            if (splashAd != null) {
                reportAdEvent(8, true, "", appId, placementId, 0, adPosition);
            }
        }

        @Override
        public void onADExposure() {
            if (listener != null) {
                listener.onADExposure();
            }
            if (splashAd != null) {
                reportAdEvent(4, true, "", appId, placementId, 0, adPosition);
            }
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
        }

        // onADPresent, not onADLoaded, is the point reported as event 1.
        @Override
        public void onADPresent() {
            if (listener != null) {
                listener.onADPresent();
            }
            if (splashAd != null) {
                reportAdEvent(1, true, "", appId, placementId, 0, adPosition);
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onADTick(millisUntilFinished);
            }
        }

        // The no-ad report is sent even when splashAd was never created. The callback receives the
        // code and message joined as "code : message".
        @Override
        public void onNoAD(AdError error) {
            if (listener != null) {
                AdErrorInfo adError = new AdErrorInfo(AdErrorCodes.SPLASH_NO_AD,
                        error.getErrorCode() + " : " + error.getErrorMsg());
                listener.onAdError(adError);
            }
            reportAdEvent(9, false, error.getErrorMsg(), appId, placementId, 0, adPosition);
        }
    };
}
