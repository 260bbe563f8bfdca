/*
 * Loads one rewarded video ad for a position and later plays it from whichever source answered.
 * loadAd asks the AdManager base for ads. AdListLoadListener takes the first ad of the first
 * non-empty group and does one of three things: it starts a RewardVideoAD load, starts a KsAdSDK
 * load with a main-thread timeout, or keeps a non-SDK AdItem. A successful path sets gdtAd, ksAd
 * or adItem, which showAd then plays; showAd does nothing until one of them is set. Every outcome
 * goes to the RewardVideoCallback and is logged through reportEvent with the appId, posId and
 * extraId of the latest load.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVedioPage;

import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;

import app.ad.jce.AdEventReport;
import app.log.LogProxy;

import vendor.ads.engine.api.AdCallback;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdLoader;
import vendor.ads.engine.api.AdSdk;

import braneNex.AdCache;
import braneNex.AdErrorCodes;
import braneNex.AdManager;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

public class RewardVideoAdapter extends AdManager {

    /**
     * Used to build the RewardVideoAD and to start the page for non-SDK ads; replaced on each
     * loadAd.
     */
    public Context context;
    public RewardVideoCallback callback;
    /**
     * These three identify the SDK ad in use, and reportEvent copies them into every report,
     * including reports raised by listeners of earlier loads.
     */
    public String posId;
    public String appId;
    public String extraId;
    /**
     * showAd checks gdtAd, ksAd and adItem in that order. None of them is cleared by a new load,
     * so a value set on an earlier load on this instance still takes precedence.
     */
    public RewardVideoAD gdtAd;
    public KsRewardVideoAd ksAd;
    public AdItem adItem;
    // Message 1 signals that a Kuaishou load request ran past its timeout
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The message carries the listener that was waiting on its request, so the timeout
                // reaches that listener on the main thread.
                final KsRewardLoadListener listener = (KsRewardLoadListener) msg.obj;
                listener.onTimeout();
            }
        }
    };
    // Kuaishou ads delivered after their request was already answered, reused on the next load
    public static Queue<KsRewardVideoAd> pendingKsAds = new LinkedList<>();

    /**
     * Requests ads for the position in request; the result arrives at
     * AdListLoadListener.onResponse. The context and callback are stored first because every
     * listener reads them from these fields.
     */
    public void loadAd(RewardVideoCallback callback, Context context, AdIdData request) {
        this.context = context;
        this.callback = callback;
        super.loadAds(AdTypeConfig.buildAdsForPosition(request,
                7, 1), new AdListLoadListener());
    }

    public class AdListLoadListener implements AdCallback {

        @Override
        public void onResponse(AdContainer adContainer) {
            // The cast expects the engine to hand back an AdLoader, whose pool maps group keys to
            // ad lists.
            SparseArray<List<AdItem>> allAds = ((AdLoader) adContainer).getAdPool();
            AdSelector.populateAds(allAds, adList);
            // SparseArray iterates keys in ascending order, so the lowest-keyed group with at
            // least one ad decides the result. Every branch below returns, so later groups are
            // never tried. The loop falls through only when all groups are null or empty.
            for (int i = 0; i < allAds.size(); i++) {
                int k = allAds.keyAt(i);
                List<AdItem> ads = allAds.get(k);
                if (ads == null) {
                    continue;
                }
                // Only the first ad of a group is tried
                Iterator<AdItem> iterator = ads.iterator();
                if (!iterator.hasNext()) {
                    continue;
                }
                AdItem currentTaskAd = iterator.next();
                if (currentTaskAd.isSdkAd) {
                    // sdkType 1 goes to RewardVideoAD, and its load result comes back through
                    // GdtRewardVideoListener. Event 10 records that the request was sent.
                    if (currentTaskAd.sdkType == 1) {
                        posId = currentTaskAd.posId;
                        appId = currentTaskAd.appId;
                        extraId = currentTaskAd.adPosition + "";
                        gdtAd = new RewardVideoAD(context, currentTaskAd.posId,
                                currentTaskAd.appId, new GdtRewardVideoListener());
                        gdtAd.loadAD();
                        reportEvent(10, true, "", currentTaskAd.sdkType);
                        return;
                    } else if (currentTaskAd.sdkType == 6) {
                        posId = currentTaskAd.posId;
                        appId = currentTaskAd.appId;
                        extraId = currentTaskAd.adPosition + "";
                        // initSdk comes from the base class and is called before the KsAdSDK
                        // manager is used.
                        initSdk(posId);
                        try {
                            // appId must parse as a long. Otherwise NumberFormatException jumps to
                            // the error branch before any request or timeout is queued.
                            final AdScene adScene = new AdScene(Long.parseLong(appId));
                            boolean responded = false;
                            // An ad left from an earlier late delivery answers this load at once.
                            // The listener is then created already responded, so whatever this
                            // request returns is only queued. Example: with queued ad A, the
                            // callback gets onAdLoaded with ksAd = A, and a later list [B] goes
                            // into the queue.
                            ksAd = pendingKsAds.poll();
                            if (ksAd != null) {
                                responded = true;
                                if (callback != null) {
                                    callback.onAdLoaded();
                                }
                                reportEvent(1, true, "", currentTaskAd.sdkType);
                            }
                            final KsRewardLoadListener rewardLoadListener = new KsRewardLoadListener(responded);
                            KsAdSDK.getAdManager().loadRewardVideoAd(adScene, rewardLoadListener);
                            // Arms the timeout as message 1 carrying this listener. The timeout
                            // value goes to sendMessageDelayed, so it is in milliseconds; the
                            // listener removes the message when a result arrives first.
                            Message msg = mainHandler.obtainMessage(1, rewardLoadListener);
                            mainHandler.sendMessageDelayed(msg, currentTaskAd.timeout);
                            reportEvent(10, true, "", currentTaskAd.sdkType);
                        } catch (NumberFormatException exception) {
                            String errorMessage = "error ks posid : " + exception.getMessage();
                            AdErrorInfo adError = new AdErrorInfo(AdErrorCodes.KS_ERROR, errorMessage);
                            if (callback != null) {
                                callback.onAdError(adError);
                            }
                            reportEvent(0, false, errorMessage, currentTaskAd.sdkType);
                        }
                        return;
                    }
                    // Any other SDK type is refused with code 100, and no event is reported for
                    // it.
                    String errorMessage = "not reward video sdk type , cur type is  " + currentTaskAd.sdkType;
                    AdErrorInfo adError = new AdErrorInfo(100, errorMessage);
                    if (callback != null) {
                        callback.onAdError(adError);
                    }
                    return;
                } else {
                    // A non-SDK ad needs no further load; it is kept for showAd, which opens
                    // RewardVedioPage with it.
                    adItem = currentTaskAd;
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                    return;
                }
            }
            // Reached only when no group held an ad.
            if (callback != null) {
                callback.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));
            }
        }

        @Override
        public void onExposure(AdItem adItem) {

        }

        @Override
        public void onClick(AdItem adItem) {

        }
    }

    /**
     * Guards one KsAdSDK request so the callback gets at most one answer from it. Whichever of
     * timeout, error or load comes first sets responded. All three hold this object's lock, so the
     * main-thread timeout and the SDK callbacks cannot both answer.
     */
    public class KsRewardLoadListener implements IAdRequestManager.RewardVideoAdListener {

        public boolean responded = false;

        public KsRewardLoadListener(boolean responded) {
            this.responded = responded;
        }

        /**
         * With no callback this returns without marking the request answered, so ads that arrive
         * later are still queued.
         */
        public final synchronized void onTimeout() {
            if (callback == null) {
                return;
            }
            if (!responded) {
                String errorMessage = "time out";
                AdErrorInfo adError = new AdErrorInfo(AdErrorCodes.KS_ERROR,
                        errorMessage);
                callback.onAdError(adError);
            }
            responded = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            synchronized (this) {
                // An error that comes after a timeout or an earlier answer is dropped without a
                // report.
                if (responded) {
                    return;
                }
                String errorMessage = String.format(Locale.getDefault(),
                        "KSRewardVideo onError, error code: %d, error msg: %s",
                        errorCode, errorMsg);
                AdErrorInfo adError = new AdErrorInfo(AdErrorCodes.KS_ERROR,
                        errorMessage);
                if (callback != null && !responded) {
                    callback.onAdError(adError);
                }
                reportEvent(0, false, errorMessage, 6);
                responded = true;
                // This removes every pending message on mainHandler, not only this listener's
                // timeout.
                mainHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
            synchronized (this) {
                LogProxy.debug("RewardVideoADImpl", "onRewardVideoAdLoad size : " + (adList == null ? -1 : adList.size()));
                // Drops pending timeout messages first so a timeout cannot fire after the list is
                // handled.
                mainHandler.removeCallbacksAndMessages(null);
                // An empty or null list is reported as an error, and reaches the callback only when
                // the request was not already answered.
                if (adList == null || adList.size() <= 0) {
                    String errorMessage = "no rewardvideo";
                    AdErrorInfo adError = new AdErrorInfo(AdErrorCodes.KS_ERROR,
                            errorMessage);
                    if (callback != null && !responded) {
                        callback.onAdError(adError);
                    }
                    reportEvent(0, false, errorMessage, 6);
                } else {
                    // If the request was already answered or there is no callback, every delivered
                    // ad is queued for the next load. ksAd keeps the ad that answered the request,
                    // if any, so showAd plays that one.
                    if (callback == null || responded) {
                        for (KsRewardVideoAd ad : adList) {
                            pendingKsAds.offer(ad);
                        }
                    } else {
                        // Only the first ad answers the request; the rest of this list is not
                        // queued.
                        ksAd = adList.get(0);
                        callback.onAdLoaded();
                    }
                    // Event 1 is reported for any non-empty list, whether it answered the request
                    // or was queued.
                    reportEvent(1, true, "", 6);
                }
                responded = true;
            }
        }
    }

    /**
     * Plays the first available source in the order RewardVideoAD, KsRewardVideoAd, non-SDK ad,
     * and does nothing when none is set. The activity is used only on the KsRewardVideoAd path.
     */
    public void showAd(Activity activity) {
        if (gdtAd != null) {
            gdtAd.showAD();
        } else if (ksAd != null && ksAd.isAdEnable()) {
            ksAd.setRewardAdInteractionListener(new KsRewardInteractionListener());
            ksAd.showRewardVideoAd(activity, null);
        } else if (adItem != null) {
            Intent intent = new Intent(context, RewardVedioPage.class);
            intent.putExtra("INTENT_SHANHU_AD_MODEL", adItem);
            // FLAG_ACTIVITY_NEW_TASK lets the page start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AdCache.getInstance().putCache(adItem.adKey, callback);
        }
    }


    /**
     * Forwards RewardVideoAD events to the callback and reports each one with sdkType 1. It uses
     * the same event numbers that KsRewardInteractionListener uses for the same moments: 4
     * exposure, 6 click, 7 completion, 8 close, 0 error.
     */
    public class GdtRewardVideoListener implements RewardVideoADListener {

        @Override
        public void onADClick() {
            LogProxy.debug("RewardVideoADImpl", "onADClick");
            reportEvent(6, true, "", 1);
            if (callback != null) {
                callback.onClick();
            }
        }

        @Override
        public void onADClose() {
            LogProxy.debug("RewardVideoADImpl", "onADClose");
            reportEvent(8, true, "", 1);
            if (callback != null) {
                callback.onClose();
            }
        }

        @Override
        public void onADExpose() {
            LogProxy.debug("RewardVideoADImpl", "onADExpose");
            reportEvent(4, true, "", 1);
            if (callback != null) {
                callback.onExposed();
            }
        }

        /**
         * Event 1 marks a successful load, here and on the KsAdSDK path.
         */
        @Override
        public void onADLoad() {
            if (callback != null) {
                callback.onAdLoaded();
            }
            reportEvent(1, true, "", 1);
        }

        @Override
        public void onADShow() {
            LogProxy.debug("RewardVideoADImpl", "onADShow");
            reportEvent(3, true, "", 1);
        }

        /**
         * There is no responded guard here, so every error reaches the callback.
         */
        @Override
        public void onError(AdError e) {
            String errorMessage = String.format(Locale.getDefault(),
                    "gdt rewardvideo onError, error code: %d, error msg: %s",
                    e.getErrorCode(), e.getErrorMsg());
            if (callback != null) {
                AdErrorInfo adError = new AdErrorInfo(AdErrorCodes.GDT_ERROR, errorMessage);
                callback.onAdError(adError);
            }
            reportEvent(0, false, errorMessage, 1);
        }

        /**
         * RewardVideoCallback has no reward method, so a reward is only reported, not forwarded.
         */
        @Override
        public void onReward() {
            LogProxy.debug("RewardVideoADImpl", "onReward");
            reportEvent(5, true, "", 1);
        }

        @Override
        public void onVideoCached() {
            LogProxy.debug("RewardVideoADImpl", "onVideoCached");
            reportEvent(2, true, "", 1);
        }

        @Override
        public void onVideoComplete() {
            LogProxy.debug("RewardVideoADImpl", "onVideoComplete");
            reportEvent(7, true, "", 1);
            if (callback != null) {
                callback.onVideoComplete();
            }
        }
    }

    /**
     * Forwards KsAdSDK playback events with sdkType 6. Play start counts as exposure and page
     * dismissal as close.
     */
    public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onVideoPlayStart() {
            reportEvent(4, true, "", 6);
            if (callback != null) {
                callback.onExposed();
            }
        }

        @Override
        public void onVideoPlayEnd() {
            reportEvent(7, true, "", 6);
            if (callback != null) {
                callback.onVideoComplete();
            }
        }

        @Override
        public void onVideoPlayError(int errorCode, int extra) {
            String errorMessage = String.format(Locale.getDefault(),
                    "KSRewardVideo play error, error code: %d, error extra: %d",
                    errorCode, extra);
            AdErrorInfo adError = new AdErrorInfo(AdErrorCodes.KS_ERROR,
                    errorMessage);
            if (callback != null) {
                callback.onAdError(adError);
            }
            reportEvent(0, false, errorMessage, 6);
        }

        @Override
        public void onPageDismiss() {
            reportEvent(8, true, "", 6);
            if (callback != null) {
                callback.onClose();
            }
        }

        @Override
        public void onRewardVerify() {
        }

        @Override
        public void onAdClicked() {
            reportEvent(6, true, "", 6);
            if (callback != null) {
                callback.onClick();
            }
        }
    }

    /**
     * One listener serves the whole load-and-show cycle; onAdLoaded is the sign that showAd has
     * something to play.
     */
    public interface RewardVideoCallback {
        void onAdLoaded();

        void onAdError(AdErrorInfo adError);

        void onExposed();

        void onClick();

        void onClose();

        void onVideoComplete();

    }

    /**
     * Builds one AdEventReport and passes it to AdSdk. The timestamp is in whole seconds, from
     * milliseconds divided by 1000 and truncated, and value is always 0.0. The ids come from the
     * adapter's fields at the time of the call, not from the ad that raised the event.
     */
    public final void reportEvent(int event, boolean isSuccess, String errMessage,
                             int type) {
        AdEventReport report = new AdEventReport();
        report.timestamp = System.currentTimeMillis()/1000;
        report.appId = appId;
        report.posId = posId;
        report.extra = extraId;
        report.type = event;
        report.success = isSuccess;
        report.message = errMessage;
        report.value = 0.0;
        report.sdkType = type;
        AdSdk.getInstance().reportEvent(report);
    }

}
