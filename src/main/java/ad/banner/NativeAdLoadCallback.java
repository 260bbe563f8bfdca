package ad.banner;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.core.AdErrorInfo;

import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.List;

/**
 * Receives results of a native ad load: lists, single items, ready SDK data and errors.
 */
public interface NativeAdLoadCallback {
    void onAdLoaded(List<NativeAdItem> ads);

    void onSingleAdLoaded(NativeAdItem adItem);

    void onAdReady(NativeUnifiedADData ad, NativeAdItem adItem);

    /**
     * This receives a bare error code, while onAdError receives a full AdErrorInfo.
     */
    void onLoadError(int code);

    void onAdError(AdErrorInfo error);
}
