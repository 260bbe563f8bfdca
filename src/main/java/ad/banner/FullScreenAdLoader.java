/*
 * Loads a single full-screen video ad through KsAdSDK and plays it on request. loadAd stores the
 * callback and passes the built requests to the inherited loadAds.
 * FullScreenResponseCallback.onResponse then records the chosen item's ids and starts the KsAdSDK
 * request, and FullScreenAdListenerImpl keeps the first returned ad in ksAd. show must follow
 * onAdLoaded; it attaches FullScreenInteractionListenerImpl, which forwards playback events to the
 * callback and reports them. All reports read the shared posId, reqId and extra fields.
 */
package ad.banner;

import android.app.Activity;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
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
import braneNex.AdTypeConfig;

import java.util.List;
import java.util.Locale;

public class FullScreenAdLoader extends AdManager {

    /**
     * Null until a load succeeds and replaced by each later successful load; show and the
     * interaction reports, which take its eCPM, read it.
     */
    public KsFullScreenVideoAd ksAd;

    public String posId;

    /**
     * Both load results and playback events of the shown ad arrive here.
     */
    public static interface FullScreenLoadCallback {
        public void onAdLoaded();
        public void onAdError(AdErrorInfo e);
        public void onAdClicked();
        public void onPageDismiss();
        public void onSkippedVideo();
        public void onVideoPlayEnd();
        public void onVideoPlayStart();
    }

    /**
     * The chosen item's appId, parsed as a long to build the AdScene.
     */
    public String reqId;

    public String extra;

    public FullScreenLoadCallback callback;

    /**
     * Does nothing when no ad is loaded or the ad reports itself disabled, and gives no callback
     * or report in either case.
     */
    public void show(final Activity parent) {
        if(ksAd != null) {
            if (ksAd.isAdEnable()) {
                // A new interaction listener is attached on every call, before playback starts.
                ksAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListenerImpl());
                ksAd.showFullScreenVideoAd(parent, null);
            }
        }
    }

    public void loadAd(final FullScreenLoadCallback cb, AdIdData position) {

        callback = cb;

        // Same flow as the feed loader, but with 2 as the second argument to buildAdsForPosition.
        List<AdRequest> list = AdTypeConfig.buildAdsForPosition(position, 2, 1);

        loadAds(list, new FullScreenResponseCallback());

    }

    /**
     * Reads the fields set in onResponse, so a report sent before any response carries null ids;
     * the timestamp is in whole seconds.
     */
    public final void sendReport(int type, boolean isOK, String errMsg, int adType, int ecpm) {

        AdEventReport report = new AdEventReport();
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

    public class FullScreenAdListenerImpl implements IAdRequestManager.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String msg) {
            String err = String.format(Locale.getDefault(),
                    "KSRewardVideo onError, error code: %d, error msg: %s", code, msg);

            AdErrorInfo e = new AdErrorInfo(AdErrorCodes.KS_ERROR, err);

            if(callback != null)
                callback.onAdError(e);

            // Failure reports use code 0 and adType 7, as do the empty-result and play-error
            // paths.
            sendReport(0, false, err, 7, 0);
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            // Only the first ad of a non-empty list is kept, and the rest are dropped; a
            // successful load sends no report.
            if(list != null && list.size() > 0) {
                ksAd = list.get(0);

                if(callback != null)
                    callback.onAdLoaded();
            } else {
                // A null or empty list is treated as an error, whereas the feed loader reports
                // success with an empty list.
                String err = "no video ad back";
                AdErrorInfo e = new AdErrorInfo(AdErrorCodes.KS_ERROR, err);

                if (callback != null)
                    callback.onAdError(e);

                sendReport(0, false, err, 7, 0);
            }

        }
    }

    public class FullScreenInteractionListenerImpl implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdClicked() {
            if(callback != null)
                callback.onAdClicked();
            // Interaction reports pass the held ad's eCPM: code 6 for a click, 8 for a dismiss, 7
            // for play end and 3 for play start.
            sendReport(6, true, "", 7, ksAd.getECPM());
        }

        @Override
        public void onPageDismiss() {
            if(callback != null)
                callback.onPageDismiss();
            sendReport(8, true, "", 7, ksAd.getECPM());
        }

        /**
         * Skipping only notifies the callback and sends no report.
         */
        @Override
        public void onSkippedVideo() {
            if(callback != null)
                callback.onSkippedVideo();
        }

        @Override
        public void onVideoPlayEnd() {
            if(callback != null)
                callback.onVideoPlayEnd();
            sendReport(7, true, "", 7, ksAd.getECPM());
        }

        @Override
        public void onVideoPlayError(int errorCode, int extraCode) {
            // Both codes appear in the message that goes to the callback and to the failure
            // report.
            String err = String.format(Locale.getDefault(),
                    "FullScreenVideoAd onError, error code: %d, error extracode: %d", errorCode, extraCode);

            AdErrorInfo e = new AdErrorInfo(AdErrorCodes.KS_ERROR, err);

            if(callback != null)
                callback.onAdError(e);

            sendReport(0, false, err, 7, 0);
        }

        @Override
        public void onVideoPlayStart() {
            if(callback != null)
                callback.onVideoPlayStart();
            sendReport(3, true, "", 7, ksAd.getECPM());
        }
    }

    public class FullScreenResponseCallback implements AdCallback {

        @Override
        public void onExposure(AdItem ad) {

        }

        @Override
        public void onClick(AdItem ad) {

        }

        @Override
        public void onResponse(AdContainer container) {

            SparseArray<List<AdItem>> mAds = ((AdLoader) container).getAdPool();

            // Unlike the feed loader, this scan passes over invalid items and other ad types. The
            // first SDK sdkType 7 item in key order wins, and error 100 is reached only if no
            // list holds one.
            for(int i = 0; i < mAds.size(); i++) {
                int k = mAds.keyAt(i);
                List<AdItem> list = mAds.get(k);
                if(list == null)
                    continue;

                for(AdItem ad : list) {
                    //取到的广告是有效的
                    if(ad.isSdkAd && ad.sdkType == 7) {
                        posId = ad.posId;
                        reqId = ad.appId;
                        extra = ad.adPosition + "";

                        // Runs before the appId is parsed, so the SDK is initialized even when
                        // parsing fails.
                        initSdk(posId);

                        try {
                            // An appId of "12345" gives AdScene(12345); a non-numeric appId lands
                            // in the catch with KS_POSID_ERROR.
                            long nReqId = Long.parseLong(reqId);
                            AdScene scene = new AdScene(nReqId);

                            FullScreenAdListenerImpl adListener = new FullScreenAdListenerImpl();
                            KsAdSDK.getAdManager().loadFullScreenVideoAd(scene, adListener);

                            // Code 10 marks that the request was issued; its result comes later
                            // through FullScreenAdListenerImpl.
                            sendReport(10, true, "", ad.sdkType, 0);
                        }
                        catch(NumberFormatException e) {
                            String err = "error ks posid : " + e.getMessage();

                            AdErrorInfo errInfo = new AdErrorInfo(AdErrorCodes.KS_POSID_ERROR, err);

                            if(callback != null)
                                callback.onAdError(errInfo);

                            sendReport(0, false, err, ad.sdkType, 0);
                        }
                        // Stops after the first matching item, whether the request started or
                        // failed.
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
