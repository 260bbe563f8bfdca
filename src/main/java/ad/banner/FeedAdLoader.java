/*
 * Requests feed ads for one position and wraps each returned KsFeedAd in a FeedAd for the caller.
 * loadAd stores the callback and hands the built requests to the inherited loadAds.
 * FeedResponseCallback.onResponse then picks an item, initializes the SDK and starts the KsAdSDK
 * feed request, and FeedAdListenerImpl delivers either FeedAd objects or an error. Every stage,
 * including clicks and shows on each FeedAd, posts an AdEventReport through sendReport. The posId,
 * reqId and extra fields shared by all the inner classes therefore carry ids only after onResponse
 * has set them.
 */
package ad.banner;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.config.KSAdVideoPlayConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.protocol.model.AdScene;

import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.engine.api.AdCallback;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdLoader;
import vendor.ads.engine.api.AdRequest;
import vendor.ads.engine.api.AdSdk;
import app.ad.jce.AdEventReport;
import braneNex.AdErrorCodes;
import braneNex.AdManager;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks one ad item from the position's config and, if it is sdkType 8, requests feed ads from
 * KsAdSDK with it. The chosen item's posId, reqId and extra are stored in fields that every later
 * report reads.
 */
public class FeedAdLoader extends AdManager {

    /**
     * Set from the chosen item in onResponse; until then it is null, and any report sent earlier
     * carries null here.
     */
    public String posId;

    public static interface FeedLoadCallback {
        public void onLoad(List<FeedAd> adList);
        public void onAdError(AdErrorInfo e);
    }

    /**
     * Non-static, so its events report through the enclosing loader's sendReport and carry
     * whatever posId and reqId the loader holds at that moment.
     */
    public class FeedAd {
        public KsFeedAd ksAd;

        /**
         * May stay null; clicks and shows are still reported when no listener is set.
         */
        public FeedAdInteractionListener listener;

        public View getView(Context context) {
            return ksAd.getFeedView(context);
        }

        public void setListener(FeedAdInteractionListener l) {
            listener = l;
        }

        /**
         * Applies the loader's sound and auto-play flags to the ad's video config and installs the
         * single interaction listener that forwards events and reports them.
         */
        public FeedAd(KsFeedAd ad, boolean isSound, boolean isAutoPlay) {
            ksAd = ad;
            ksAd.setVideoPlayConfig(new KSAdVideoPlayConfig.Builder().setVideoSoundEnable(isSound).setDataFlowAutoStart(isAutoPlay).build());
            ksAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if(listener != null)
                        listener.onAdClicked();
                    // Click report uses code 6 with adType 8 and the ad's current eCPM.
                    sendReport(6, true, "", 8, ksAd.getECPM());
                }

                @Override
                public void onAdShow() {
                    if(listener != null)
                        listener.onAdShow();
                    // Show report uses code 3; the dislike handler below sends no report.
                    sendReport(3, true, "", 8, ksAd.getECPM());
                }

                @Override
                public void onDislikeClicked() {
                    if(listener != null)
                        listener.onDislikeClicked();
                }
            });
        }
    }

    public static interface FeedAdInteractionListener {
        /**
         * 广告点击
         */
        void onAdClicked();

        /**
         * 广告展示
         */
        void onAdShow();

        /**
         * 点击不感兴趣按钮
         */
        public void onDislikeClicked();
    }

    /**
     * Holds the chosen item's appId, which onResponse also parses as a long to build the AdScene.
     */
    public String reqId;

    /**
     * The chosen item's adPosition converted to a string, e.g. 5 becomes "5".
     */
    public String extra;

    /**
     * Kept from the last loadAd call; every use null-checks it, so a null callback suppresses
     * notifications but not reports.
     */
    public FeedLoadCallback callback;

    public boolean soundEnabled;
    public boolean autoPlay;

    public FeedAdLoader(boolean isSoundEnabled, boolean isAutoPlay) {
        soundEnabled = isSoundEnabled;
        autoPlay = isAutoPlay;
    }

    /**
     * Each call overwrites callback, so a response to an earlier request notifies the latest
     * callback.
     */
    public void loadAd(final FeedLoadCallback cb, AdIdData position) {

        callback = cb;

        List<AdRequest> list = AdTypeConfig.buildAdsForPosition(position, 4, 1);

        loadAds(list, new FeedResponseCallback());

    }

    public final void sendReport(int type, boolean isOK, String errMsg, int adType, int ecpm) {

        AdEventReport report = new AdEventReport();
        // Timestamp is in whole seconds through integer division, e.g. 12345 ms becomes 12.
        report.timestamp = System.currentTimeMillis()/1000;
        report.reqId = reqId;
        report.posId = posId;

        report.extra = extra;

        report.type = type;
        report.success = isOK;
        report.message = errMsg;
        report.ecpm = ecpm;
        report.adType = adType;

        AdSdk.getInstance().reportEvent(report);
    }

    public class FeedAdListenerImpl implements IAdRequestManager.FeedAdListener {

        @Override
        public void onError(int code, String msg) {
            // This text goes both to the callback and, as the message, to the failure report with
            // code 0 and adType 8.
            String err = String.format(Locale.getDefault(),
                    "KSRewardVideo onError, error code: %d, error msg: %s", code, msg);

            AdErrorInfo e = new AdErrorInfo(AdErrorCodes.KS_ERROR, err);

            if(callback != null)
                callback.onAdError(e);

            sendReport(0, false, err, 8, 0);
        }

        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
            // An empty or null result still calls onLoad with an empty list and sends a success
            // report.
            List<FeedAd> result = new ArrayList<>();

            if(list != null) {
                for(KsFeedAd ad : list) {
                    result.add(new FeedAd(ad, soundEnabled, autoPlay));
                }
            }

            if(callback != null) {
                callback.onLoad(result);
            }

            // The success report uses code 1 and carries eCPM 0.
            sendReport(1, true, "", 8, 0);
        }
    }

    public class FeedResponseCallback implements AdCallback {

        @Override
        public void onExposure(AdItem ad) {

        }

        @Override
        public void onClick(AdItem ad) {

        }

        @Override
        public void onResponse(AdContainer container) {

            // Assumes the container is always an AdLoader. Any other type throws
            // ClassCastException.
            SparseArray<List<AdItem>> mAds = ((AdLoader) container).getAdPool();

            // Runs on the pool and the inherited adList before the scan below.
            AdSelector.populateAds(mAds, adList);

            // Only the first item of the first non-null list is examined, because every branch
            // inside the inner loop returns.
            for(int i = 0; i < mAds.size(); i++) {
                int k = mAds.keyAt(i);
                List<AdItem> list = mAds.get(k);
                if(list == null)
                    continue;

                for(AdItem ad : list) {
                    //取到的广告是有效的
                    if(ad.isSdkAd) {
                        // Only sdkType 8 goes on to a request; any other SDK type gives
                        // AD_TYPE_ERROR to the callback and sends no event report.
                        if(ad.sdkType == 8) {
                            posId = ad.posId;
                            reqId = ad.appId;
                            extra = ad.adPosition + "";

                            // The SDK is initialized with posId before reqId is parsed, so this
                            // runs even when parsing fails.
                            initSdk(posId);

                            try {
                                // appId must be a decimal long, e.g. "12345" gives AdScene(12345);
                                // a non-numeric value goes to the catch.
                                long nReqId = Long.parseLong(reqId);
                                AdScene scene = new AdScene(nReqId);
                                scene.adNum = ad.adNum;

                                KsAdSDK.getAdManager().loadFeedAd(scene, new FeedAdListenerImpl());

                                // Code 10 is reported right after the request is issued, before
                                // any load result arrives.
                                sendReport(10, true, "", ad.sdkType, 0);
                            }
                            catch(NumberFormatException e) {
                                // This path uses KS_ERROR, while the full-screen loader uses
                                // KS_POSID_ERROR for the same parse failure.
                                String err = "error ks posid : " + e.getMessage();

                                AdErrorInfo errInfo = new AdErrorInfo(AdErrorCodes.KS_ERROR, err);

                                if(callback != null)
                                    callback.onAdError(errInfo);

                                sendReport(0, false, err, ad.sdkType, 0);
                            }
                        }
                        else {
                            if(callback != null)
                                callback.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.AD_TYPE_ERROR));
                        }
                        return;
                    }
                    else {
                        // A non-SDK first item ends the scan with AD_TYPE_ERROR, and later items
                        // are not checked.
                        if(callback != null)
                            callback.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.AD_TYPE_ERROR));
                        return;
                    }
                }
            }

            //没取到任何广告
            if(callback != null)
                callback.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));

        }
    }
}
