package ad.banner;

import android.view.ViewGroup;

import ads.sdk.client.channel.api.model.AdPosition;
import ads.sdk.client.channel.api.model.NativeAdItem;
import ads.sdk.engine.core.AdCallback;
import ads.sdk.engine.core.AdContainer;
import ads.sdk.engine.core.AdItem;
import braneNex.AdErrorCodes;
import braneNex.AdManager;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads and keeps the chosen ad for show().
 */
public class ListAdLoader extends AdManager {

    public NativeAdLoadCallback listener;
    
    public List<NativeAdItem> items;

    /**
     * A no-op until a response has set currentAd.
     */
    public void show(final ViewGroup adContainer) {
        if(nativeAdLoader != null && currentAd != null && adContainer != null) {
            nativeAdLoader.showAd(adContainer, currentAd);

        }
    }

    public void loadAds(final NativeAdLoadCallback l, List<AdPosition> positions) {

        listener = l;

        List<AdItem> mAds = AdTypeConfig.buildAdList(positions, 4, 1);

        super.loadAds(mAds, new ListResponseCallback());

    }

    public class ListResponseCallback implements AdCallback {

        @Override
        public void onItemLoaded (AdItem ad) {
            if(listener != null) {
                // items is null until the first onResponse that finds an ad.
                listener.onSingleAdLoaded(ListAdLoader.this.buildItem(ad, items));
            }
        }

        @Override
        public void onItemFailed (AdItem ad) {
            if(listener != null) {
                listener.onAdReady(null, buildItem(ad, items));
            }
        }

        @Override
        public void onResponse(AdContainer container) {

            // Without a listener, currentAd and items keep their previous values.
            if(listener == null) {
                return;
            }

            currentAd = AdSelector.findAdByFlag(container, false);
 
            if(currentAd != null) {
                // A new single-entry list on each response, so earlier items are not kept.
                items = new ArrayList<>();
                NativeAdItem item = new NativeAdItem(currentAd);

                items.add(item);
                
                listener.onAdLoaded(items);
            }
            else {
                listener.onAdError(AdErrorCodes.errorMessages.get(100));
            }

        }
    }
}
