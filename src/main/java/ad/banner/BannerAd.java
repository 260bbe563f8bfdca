/*
 * Requests banner ads for a position and shows them through one of two views. A single SDK ad with
 * sdkType 5 goes to a UnifiedBannerView built from that ad's ids; any other non-empty result is
 * inflated into an ADBannerView on the UI thread. onResponse fills placementId, sourceId and
 * sourceType, and the gdtListener event reports read them afterwards. The caller's listener is
 * stored by loadAd, and view, show, click, close and error events flow back to it from both paths.
 * destroy sets a flag so a response that arrives afterwards reports an error instead of building a
 * view.
 */
package ad.banner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.ep.shanhuad.R;
import com.tencent.ep.shanhuad.adpublic.view.ADBannerView;

import vendor.ads.engine.api.AdCallback;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;

import braneNex.AdErrorCodes;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;
import braneNex.AdManager;

import java.util.List;

public class BannerAd extends AdManager {
    public Activity activity;
    public boolean destroyed = false;
    public NativeViewAdCallback listener;
    public UnifiedBannerView gdtBanner;
    public ADBannerView shanhuBanner;
    public String placementId;
    public String sourceId;
    public int sourceType;
    public int refreshInterval = 0;

    public boolean layoutDone = false;

    /**
     * Zero keeps refresh off; any other value outside 30..120 becomes 30. For example, 0 gives 0,
     * 15 gives 30, 200 gives 30 and 60 gives 60.
     */
    public BannerAd(Activity activity, int refreshInterval) {
        if (refreshInterval == 0) {
            this.refreshInterval = 0;
        } else if (refreshInterval < 30 || refreshInterval > 120) {
            //不在此范围内默认30
            this.refreshInterval = 30;
        } else {
            this.refreshInterval = refreshInterval;
        }

        this.activity = activity;
    }

    /**
     * Releases whichever banner view was created. The destroyed flag makes a later onResponse
     * report BANNER_DESTROYED instead of building a view.
     */
    public void destroy() {

        if (gdtBanner != null) {
            gdtBanner.destroy();
        }

        if (shanhuBanner != null) {
            shanhuBanner.destroy();
        }

        destroyed = true;
    }

    public void loadAd(AdIdData adPosition, NativeViewAdCallback adListener) {

        // The listener is stored before the request starts, so every response and event callback
        // can reach it.
        listener = adListener;

        super.loadAds(AdTypeConfig.buildAdsForPosition(adPosition, 6, 1), new AdResponseHandler());
    }

    /**
     * Forwards view events to the listener and reports each one to the superclass with a per-event
     * code. Each report uses the ids that onResponse stored.
     */
    public UnifiedBannerADListener gdtListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            if (listener != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(AdErrorCodes.GDT_ERROR, " gdt error, code : "
                        + adError.getErrorCode() + " , msg : " + adError.getErrorMsg());
                listener.onAdError(errorInfo);
            }

            //上报信息
            reportAdEvent(9, false,
                    adError.getErrorMsg(), placementId, sourceId, 0.0, sourceType);
        }

        @Override
        public void onADReceive() {
            //上报信息
            reportAdEvent(1, true,
                    "", placementId, sourceId, 0.0, sourceType);
        }

        @Override
        public void onADExposure() {

            if (listener != null) {
                listener.onADShow();
            }

            //上报数据
            reportAdEvent(4, true,
                    "", placementId, sourceId, 0.0, sourceType);
        }

        @Override
        public void onADClosed() {
            listener.onClose();

            //上报数据
            reportAdEvent(8, true,
                    "", placementId, sourceId, 0.0, sourceType);
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onADClicked();
            }

            //上报数据
            reportAdEvent(6, true,
                    "", placementId, sourceId, 0.0, sourceType);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    };

    /**
     * Callbacks from the inflated ADBannerView. This view reaches the listener only through
     * onShow, not at request time.
     */
    public ADBannerView.BannerCallback bannerCallback = new ADBannerView.BannerCallback() {
        @Override
        public void onShow() {
            if (!layoutDone) {
                //measure view
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                shanhuBanner.measure(w, h);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shanhuBanner.getMeasuredHeight());
                shanhuBanner.setLayoutParams(params);
                listener.onAdViewReady(shanhuBanner);//暴露给用户
                // Set only after the view is handed over, so any later onShow neither re-measures
                // nor delivers the view a second time.
                layoutDone = true;
            }
        }

        @Override
        public void close() {
            listener.onClose();
        }
    };

    //广告请求回调
    public class AdResponseHandler implements AdCallback {

        @Override
        public void onResponse(AdContainer adContainer) {
            if (destroyed) {
                listener.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.BANNER_DESTROYED));
                return;
            }
            if (listener != null) {
                final List<AdItem> ads = AdSelector.getAllAds(adContainer);
                // An empty result ends the request with NO_AD_DATA, and no view is created.
                if (ads.size() == 0) {
                    listener.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));
                } else if (ads.size() == 1 && ads.get(0).isSdkAd && ads.get(0).sdkType == 5) {
                    // a single GDT ad is shown through the GDT banner view
                    sourceId = ads.get(0).posId;
                    // These ids are kept in fields so gdtListener can attach them to its later
                    // event reports.
                    placementId = ads.get(0).appId;
                    sourceType = ads.get(0).adPosition;

                    gdtBanner = new UnifiedBannerView(activity, sourceId, placementId, gdtListener);
                    gdtBanner.setRefresh(refreshInterval);
                    // The view goes to the listener right after loadAD starts, before onADReceive
                    // confirms an ad.
                    gdtBanner.loadAD();
                    listener.onAdViewReady(gdtBanner);
                    //上报数据
                    reportAdEvent(10, true,
                            "", placementId, sourceId, 0.0, sourceType);
                } else {
                    // Every other case lands here, including several ads or a single ad that is
                    // not sdkType 5. Inflation and showAds are posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shanhuBanner = (ADBannerView) LayoutInflater.from(activity).inflate(
                                    R.layout.ad_banner, null
                            );
                            shanhuBanner.showAds(ads, adList, refreshInterval, bannerCallback);
                        }
                    });
                }
            }
        }

        /**
         * Exposures and clicks from the ad engine are only forwarded to the listener; the
         * superclass receives no report here.
         */
        @Override
        public void onExposure(AdItem adItem) {
            if (listener != null) {
                listener.onADShow();
            }

        }

        @Override
        public void onClick(AdItem adItem) {
            if (listener != null) {
                listener.onADClicked();
            }
        }
    }
}
