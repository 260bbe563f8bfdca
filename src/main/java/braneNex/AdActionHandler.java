/*
 * Forwards ad engine actions to an AdListener and does nothing when the listener is null.
 * App-detail requests wrap the AdItem in a NativeAdItem and pass both objects on.
 */
package braneNex;

import android.os.Bundle;

import ad.core.AdListener;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import vendor.ads.engine.api.AdActionCallback;
import vendor.ads.engine.api.AdItem;

public class AdActionHandler implements AdActionCallback {

    public AdListener listener;

    public AdActionHandler(AdListener listener){
        this.listener=listener;
    }
    @Override
    public void openAppDetailPage(AdItem ad) {
        if(listener!=null){
            NativeAdItem item = new NativeAdItem(ad);
            listener.openAppDetail(item,ad);
        }
    }

    @Override
    public void openMiniProgram(String appId, String path) {
    }

    @Override
    public void openH5(String url, boolean isSelf, int height, boolean isFullscreen, Bundle headers) {
        if(listener!=null){
            listener.openH5(url);
        }
    }
}
