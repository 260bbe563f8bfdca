/*
 * Loads native ads through CoralBannerRenderer and forwards each renderer callback to an inherited
 * notify method. It does not override checkParams, so it relies only on the base checks. The
 * single inherited request is wrapped in a list because the renderer takes a list of AdIdData.
 */
package app.ad.coral.reward;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.banner.CoralBannerRenderer;
import ad.banner.NativeAdLoadCallback;
import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告加载器
 */
public class NativeAdLoader extends CoralTypeBase<NativeAdLoader, CoralADListener> {

    public NativeAdLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        CoralBannerRenderer renderer = new CoralBannerRenderer();
        // The renderer is kept in the inherited loader field, as the other loaders do with their
        // loader objects.
        loader = renderer;
        renderer.load(context, new NativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<NativeAdItem> bannerList) {
                // The whole list of loaded items is reported in one call.
                notifyLoaded(bannerList);
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                notifyAdError(error);
            }

            @Override
            public void onAdClicked(NativeUnifiedADData ad, NativeAdItem bannerItem) {
                // The click passes on both the raw NativeUnifiedADData and the matching item.
                notifyClicked(ad, bannerItem);
            }

            @Override
            public void onAppEvent(int code) {
                // App events are posted to the worker as a CoralEventTask. With no worker they are
                // dropped.
                CoralEventTask eventTask = new CoralEventTask(NativeAdLoader.this, code);
                if (worker != null) {
                    worker.onAsyncResult(eventTask, false);
                }
            }

            @Override
            public void onAdExposed(NativeAdItem adItem) {
                // Exposure is reported one item at a time.
                notifyShowSingle(adItem);
            }
        }, new ArrayList<AdIdData>() {{
            // Inside this double-brace initializer, this refers to the anonymous ArrayList, so the
            // outer request must be qualified. The list holds exactly one entry.
            add(NativeAdLoader.this.request);
        }});
        return true;
    }
}
