/*
 * Loads native list ads just as the parent does, but builds the requests with 3 rather than 4 as
 * buildAdList's second argument.
 */
package ad.banner;

import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.engine.api.AdRequest;
import braneNex.AdTypeConfig;

import java.util.List;

public class AltListAdLoader extends ListAdLoader {
    @Override
    public void loadAds(final NativeAdLoadCallback callback, List<AdIdData> positions) {

        listener = callback;

        List<AdRequest> requests = AdTypeConfig.buildAdList(positions, 3, 1);

        super.loadAds(requests, new ListResponseCallback());

    }
}
