/*
 * Loads native ads for one request through a ListAdLoader and forwards each loader callback to the
 * shared handling in CoralTypeBase. Loaded items are filtered and wrapped by notifyLoaded, clicks
 * and exposures go through the reward path, errors become RequestErrors, and app event codes run
 * as CoralEventTask on the worker.
 */
package app.ad.coral.reward;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.banner.ListAdLoader;
import ad.banner.NativeAdLoadCallback;
import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

public final class CoralExpressType extends CoralTypeBase<CoralExpressType, CoralADListener> {

    public CoralExpressType(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        // Stored in the base loader field so notifyLoaded can attach it to each CoralAD as its
        // extra.
        loader = new ListAdLoader();
        ((ListAdLoader) loader).loadAds(new NativeAdLoadCallback() {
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
                // An exposed ad goes through notifyShow, not the loaded path.
                notifyShowSingle(ad);
            }

            @Override
            public void onAdLoaded(List<NativeAdItem> ads) {
                notifyLoaded(ads);
            }

            @Override
            public void onAppEvent(int code) {
                CoralEventTask eventTask = new CoralEventTask(CoralExpressType.this, code);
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
