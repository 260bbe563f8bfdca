/*
 * Hooks supplied by the host to open a web URL or an app's detail page for an ad.
 */
package ad.core;

import vendor.ads.client.core.ad.entity.NativeAdItem;

import vendor.ads.engine.api.AdItem;

public interface AdListener {
    void openH5(String url);
    void openAppDetail(NativeAdItem nativeAd, AdItem adItem);
}
