/*
 * Loads card ads through the inherited list-loading path, asking for one ad of banner type from
 * the given positions. Results reach the caller's callback through ListResponseCallback.
 */
package ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import braneNex.AdTypeConfig;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.List;

/**
 * Card ads: loaded like ListAdLoader, with the banner ad ids as fallback, and bound into the click
 * view of the host's container.
 */
public class CoralBannerRenderer extends ListAdLoader {

    /**
     * The callback goes into listener before loading starts, because the response callback reports
     * to listener. buildAdList is asked for the banner type with a count of 1.
     */
    public void load(Context context, NativeAdLoadCallback callback, List<AdIdData> positions) {
        listener = callback;
        super.loadAds(AdTypeConfig.buildAdList(positions, AdTypeConfig.TYPE_BANNER, 1), new ListResponseCallback());
    }

    /**
     * Only clickView is used here. The ad and container arguments are not read, and show is handed
     * only the click view.
     */
    public void bindView(NativeAdItem ad, NativeAdContainer container, FrameLayout clickView) {
        show(clickView);
    }
}
