/*
 * Loads native ads for a list of positions and shows the selected one in a container. loadAds
 * stores the listener and hands the requests to the inherited loader.
 * ListResponseCallback.onResponse then selects currentAd and wraps it as the single entry of
 * items. The exposure and click callbacks search items for the matching entry, and show works only
 * after such a response has set currentAd.
 */
package ad.banner;

import android.view.ViewGroup;

import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdCallback;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdRequest;
import braneNex.AdErrorCodes;
import braneNex.AdManager;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;

import java.util.ArrayList;
import java.util.List;

public class ListAdLoader extends AdManager {

    public NativeAdLoadCallback listener;
    
    public List<NativeAdItem> items;

    /**
     * Silently does nothing unless the inherited loader, a selected ad and a container are all
     * present.
     */
    public void show(final ViewGroup adContainer) {
        if(nativeAdLoader != null && currentAd != null && adContainer != null) {
            nativeAdLoader.showAd(adContainer, currentAd);

        }
    }

    public void loadAds(final NativeAdLoadCallback callback, List<AdIdData> positions) {

        listener = callback;

        List<AdRequest> requests = AdTypeConfig.buildAdList(positions, 4, 1);

        super.loadAds(requests, new ListResponseCallback());

    }

    public class ListResponseCallback implements AdCallback {

        @Override
        public void onExposure(AdItem ad) {
            if(listener != null) {
                // Before any successful response, items is still null when it is passed to the
                // lookup.
                listener.onAdExposed(ListAdLoader.this.findBannerByAd(ad, items));
            }
        }

        @Override
        public void onClick(AdItem ad) {
            if(listener != null) {
                // The first argument is always null here.
                listener.onAdClicked(null, findBannerByAd(ad, items));
            }
        }

        @Override
        public void onResponse(AdContainer container) {

            // With no listener the response is dropped, and currentAd and items are left
            // unchanged.
            if(listener == null) {
                return;
            }

            currentAd = AdSelector.findAdByFlag(container, false);
 
            if(currentAd != null) {
                items = new ArrayList<>();
                NativeAdItem item = new NativeAdItem(currentAd);

                items.add(item);
                
                listener.onAdLoaded(items);
            }
            else {
                listener.onAdError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));
            }

        }
    }
}
