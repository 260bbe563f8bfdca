/*
 * Loads ads through the engine's AdLoader, starts KsAdSDK once per process, sends ad events to the
 * engine and finds loaded native ads that match a given item. loadAds keeps the request list and
 * the loader in fields, and the caller's callback receives the results. reportAdError turns a
 * third-party ad type into an event code and hands it to reportAdEvent.
 */
package braneNex;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

import vendor.ads.client.base.util.AdLog;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdCallback;
import vendor.ads.engine.api.AdLoader;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdRequest;
import vendor.ads.engine.api.AdSdk;
import app.ad.jce.AdEventReport;

public class AdManager {

    public AdItem currentAd;
    public List<AdRequest> adList;
    public AdLoader nativeAdLoader;

    /**
     * Matches by reference identity, not equals. Skipping entries with null native data also keeps
     * a null item from matching one of them, and null is returned when nothing matches.
     */
    public NativeAdItem findBannerByData(NativeUnifiedADData item, List<NativeAdItem> loadedAds)
    {
        for (NativeAdItem ad : loadedAds) {
            if (ad.nativeAdData == null) {
                continue;
            }
            if (item == ad.nativeAdData) {
                return ad;
            }
        }
        return null;
    }

    public NativeAdItem findBannerByAd(AdItem ad, List<NativeAdItem> loadedAds)
    {
        for (NativeAdItem nativeAd : loadedAds) {
            if (nativeAd.matches(ad)) {
                return nativeAd;
            }
        }
        return null;
    }

    /**
     * Event codes depend on the type: 0, 1 and 2 give 11, 12 and 13, and 8, 16, 32 and 64 give 14
     * to 17, so type 16 reports event 15. Any other type reports nothing. Every report has success
     * true, an empty message and zero ecpm.
     */
    public void reportAdError(int thirdAdType,String posid,String accountId,int showCount){
        switch(thirdAdType){
            case 0:
                reportAdEvent(11,true,"",posid,accountId,0,showCount);
                break;
            case 1:
                reportAdEvent(12,true,"",posid,accountId,0,showCount);
                break;
            case 2:
                reportAdEvent(13,true,"",posid,accountId,0,showCount);
                break;
            case 8:
                reportAdEvent(14,true,"",posid,accountId,0,showCount);
                break;
            case 16:
                reportAdEvent(15,true,"",posid,accountId,0,showCount);
                break;
            case 32:
                reportAdEvent(16,true,"",posid,accountId,0,showCount);
                break;
            case 64:
                reportAdEvent(17,true,"",posid,accountId,0,showCount);
                break;
        }
    }

    public void reportAdEvent(int type, boolean success, String msg, String posid, String accountId, double ecpm, int showCount)
    {
        AdEventReport adEventReport = new AdEventReport();
        // The timestamp is in whole seconds since the epoch.
        adEventReport.timestamp = (System.currentTimeMillis() / 1000L);
        adEventReport.posId = posid;
        // The show count is sent as text, so 3 becomes "3".
        adEventReport.showCount = (showCount + "");

        adEventReport.accountId = accountId;
        adEventReport.type = type;
        adEventReport.success = success;
        adEventReport.message = msg;
        // The argument is divided by 100, so 250 is reported as 2.5.
        adEventReport.ecpm = (ecpm / 100.0D);

        AdSdk.getInstance().reportEvent(adEventReport);
    }

    /**
     * Static, so it is shared by every AdManager. It is set only after KsAdSDK.init returns, so an
     * exception leaves it false and a later call tries again.
     */
    public static boolean sdkInitialized = false;

    public synchronized void initSdk(String appId)
    {
        if (!sdkInitialized) {
            // The app name sent to the SDK is the host application's label, and debug mode follows
            // AdLog's enabled state.
            KsAdSDK.init(AdSdk.getInstance().getContext(), new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(AdLog.isEnabled())
                    .appName(String.valueOf(AdSdk.getInstance().getContext().getApplicationInfo()
                            .loadLabel(AdSdk.getInstance().getContext().getPackageManager())))
                    .build());
            sdkInitialized = true;
        }
    }

    public void loadAds(List<AdRequest> items,final AdCallback callback) {
        // A null or empty list returns before adList or the loader is touched, so the previous
        // loader stays in place.
        if ((items == null) || (items.size() == 0)) {
            return;
        }
        adList = items;
        AdLog.debug("sharkImplLog",adList.get(0).toString());
        // Each call builds a new loader that replaces the field, and the callback is set before
        // load starts.
        nativeAdLoader = new AdLoader(adList);
        nativeAdLoader.setCallback(callback);
        nativeAdLoader.load();
    }

}
