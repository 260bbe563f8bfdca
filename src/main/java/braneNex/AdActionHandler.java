package braneNex;

import android.os.Bundle;

import ad.core.AdListener;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdActionCallback;
import vendor.ads.engine.api.AdItem;

/**
 * Forwards ad actions to the listener. Each callback does nothing when the listener is null.
 */
public class AdActionHandler implements AdActionCallback {

    public AdListener banner;

    public AdActionHandler(AdListener listener){
        this.banner=listener;
    }
    @Override
    public void openAppDetailPage(AdItem ad) {
        if(banner!=null){
            // The ad is wrapped in a new NativeAdItem on each call.
            NativeAdItem item = new NativeAdItem(ad);
            banner.onAdLoaded(item,ad);
        }
    }

    @Override
    public void openMiniProgram(String appId, String path) {
    }

    @Override
    public void openH5(String url, boolean isSelf, int height, boolean isFullscreen, Bundle headers) {
        if(banner!=null){
            // The URL itself is passed as the failure argument.
            banner.onAdFailed(url);
        }
    }
}
