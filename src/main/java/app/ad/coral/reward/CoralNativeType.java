/*
 * Loads native ads through an AltListAdLoader for the single request built by the base class.
 * Every loader callback is mapped onto CoralTypeBase's notify methods, so filtering, ad info,
 * reward submission and reporting follow the shared rules. The base prepare must succeed first;
 * otherwise no loader is created and false is returned.
 */
package app.ad.coral.reward;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.banner.AltListAdLoader;
import ad.banner.NativeAdLoadCallback;
import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

public final class CoralNativeType extends CoralTypeBase<CoralNativeType, CoralADListener> {

    public CoralNativeType(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        // Kept in the base loader field; notifyLoaded stores it as the extra of every CoralAD it
        // passes on.
        loader = new AltListAdLoader();
        ((AltListAdLoader) loader).loadAds(new NativeAdLoadCallback() {
            @Override
            public void onAdClicked(NativeUnifiedADData nativeADData, NativeAdItem nativeAdItem) {
                notifyClicked(nativeADData, nativeAdItem);
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                notifyAdError(error);
            }

            @Override
            public void onAdExposed(NativeAdItem ad) {
                // An exposed ad is reported through notifyShow, not as loaded.
                notifyShowSingle(ad);
            }

            @Override
            public void onAdLoaded(List<NativeAdItem> ads) {
                notifyLoaded(ads);
            }

            @Override
            public void onAppEvent(int code) {
                // The event code is used as a CoralEventTask event type, so codes 1, 4, 8 and
                // 666 trigger the matching app event.
                CoralEventTask eventTask = new CoralEventTask(CoralNativeType.this, code);
                // Queued rather than run here, so the listener's app callbacks come through the
                // worker like the other events.
                if (worker != null) {
                    worker.onAsyncResult(eventTask, false);
                }
            }
        }, new ArrayList<AdIdData>() {{
            add(request);
        }});
        return true;
    }

}
