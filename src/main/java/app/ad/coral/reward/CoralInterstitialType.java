/*
 * Loads native ads through a CoralSplashRenderer sized by count and sends its callbacks into
 * CoralTypeBase's shared notify methods. The renderer becomes the loader that loaded CoralADs
 * carry as their extra. App event codes run as CoralEventTask on the worker, so they act on the
 * last clicked ad.
 */
package app.ad.coral.reward;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.banner.CoralSplashRenderer;
import ad.banner.NativeAdLoadCallback;
import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

public final class CoralInterstitialType extends CoralTypeBase<CoralInterstitialType, CoralADListener> {

    public CoralInterstitialType(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        // count is at least 1 here, since prepare turns an unset 0 into 1 and checkParams rejects
        // negatives with 305.
        CoralSplashRenderer splashRenderer = new CoralSplashRenderer(count);
        loader = splashRenderer;
        splashRenderer.loadAds(context, new NativeAdLoadCallback() {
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
                // An exposed ad counts as shown and can lead to the reward.
                notifyShowSingle(ad);
            }

            @Override
            public void onAdLoaded(List<NativeAdItem> ads) {
                notifyLoaded(ads);
            }

            @Override
            public void onAppEvent(int code) {
                // The event code doubles as a CoralEventTask event type.
                CoralTypeBase.CoralEventTask eventTask = new CoralTypeBase.CoralEventTask(CoralInterstitialType.this, code);
                // If there is no worker the event is dropped, with no reward and no report.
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
