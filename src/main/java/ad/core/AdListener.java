package ad.core;

import ad.model.NativeAdItem;

import sdk.core.AdItem;

/**
 * AdManager.init hands this listener to the AdActionHandler it creates.
 */
public interface AdListener {
    void onAdFailed(String error);
    void onAdLoaded(NativeAdItem nativeAd, AdItem adItem);
}
