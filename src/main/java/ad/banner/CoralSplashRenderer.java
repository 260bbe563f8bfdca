/*
 * Loads interstitial ads, keeps at most count of them, and lets the host bind the one it picked to
 * a click view. loadAds stores the callback before loading. InterstitialResponse then fills the
 * raw AdItem list and the NativeAdItem wrappers in the same order, makes the first ad current and
 * reports the wrappers. bindView later looks up the raw item that matches the wrapper the host
 * passes back.
 */
package ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import braneNex.AdErrorCodes;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial ads: up to count ads, with the interstitial ad ids as fallback; bindView shows the
 * one the host picked.
 */
public class CoralSplashRenderer extends ListAdLoader {

    /**
     * Upper bound on kept ads: the response loop stops once ads reaches this size. A count of 0
     * keeps none and reports the no-data error. A negative value never equals the size, so every
     * ad is kept.
     */
    public int count;
    /**
     * Raw ads from the latest response, which bindView searches. Each response replaces the list
     * instead of clearing it.
     */
    public List<AdItem> ads = new ArrayList<>();

    public CoralSplashRenderer(int count) {
        this.count = count;
    }

    public void loadAds(Context context, NativeAdLoadCallback callback, List<AdIdData> positions) {
        listener = callback;
        // As in the banner loader, listener must be set first, because InterstitialResponse drops
        // the response when it is null.
        super.loadAds(AdTypeConfig.buildAdList(positions, AdTypeConfig.TYPE_INTERSTITIAL, 1), new InterstitialResponse());
    }

    public void bindView(NativeAdItem ad, NativeAdContainer container, FrameLayout clickView) {
        for (AdItem item : ads) {
            // The first raw ad that the host's wrapper matches is shown. If none matches, nothing
            // is shown and no callback fires.
            if (ad.matches(item)) {
                nativeAdLoader.showAd(clickView, item);
                return;
            }
        }
    }

    public class InterstitialResponse extends ListResponseCallback {

        @Override
        public void onResponse(AdContainer container) {
            // With no callback there is nobody to report to, so items and ads are left as they
            // were.
            if (listener == null) {
                return;
            }
            items = new ArrayList<>();
            ads = new ArrayList<>();
            for (AdItem ad : AdSelector.getAllAds(container)) {
                // Example: count 2 with three ads returned keeps the first two, index-aligned in
                // ads and items.
                if (ads.size() == count) break;
                ads.add(ad);
                items.add(new NativeAdItem(ad));
            }
            if (ads.isEmpty()) {
                listener.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));
            } else {
                // The first kept ad becomes the loader's current ad before the host hears of the
                // load.
                currentAd = ads.get(0);
                listener.onAdLoaded(items);
            }
        }
    }
}
