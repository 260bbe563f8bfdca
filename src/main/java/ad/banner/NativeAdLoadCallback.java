package ad.banner;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.core.AdErrorInfo;

import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.List;

/**
 * Receives results of a native ad load: lists, exposures, clicks, app events and errors.
 */
public interface NativeAdLoadCallback {
    void onAdLoaded(List<NativeAdItem> ads);

    void onAdExposed(NativeAdItem adItem);

    void onAdClicked(NativeUnifiedADData ad, NativeAdItem adItem);

    /**
     * The code is an app event: 1 installed, 4 download started, 8 downloaded, 666 activated.
     */
    void onAppEvent(int code);

    void onAdError(AdErrorInfo error);
}
