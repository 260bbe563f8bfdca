package ad.banner;

import ads.sdk.client.channel.api.model.AdPosition;
import ads.sdk.engine.core.AdItem;
import braneNex.AdTypeConfig;

import java.util.List;

/**
 * Same as ListAdLoader except that 3 is passed to buildAdList instead of 4.
 */
public class AltListAdLoader extends ListAdLoader {
    @Override
    public void loadAds(final NativeAdLoadCallback l, List<AdPosition> positions) {

        listener = l;

        List<AdItem> mAds = AdTypeConfig.buildAdList(positions, 3, 1);

        super.loadAds(mAds, new ListResponseCallback());

    }
}
