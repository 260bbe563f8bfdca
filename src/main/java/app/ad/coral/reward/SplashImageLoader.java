/*
 * Loads a splash ad into a container and skip view that the caller supplies through extras, using
 * SplashAdAdapter. checkParams requires both views and stores them in the public fields. prepare
 * passes whatever those fields hold to loadSplashAd together with the request. Dismissal reaches
 * the listener as onAdTimesUp, and each tick is forwarded with the time left, both through the
 * worker. Presentation is reported as a show with a null ad.
 */
package app.ad.coral.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import ad.banner.SplashAdAdapter;
import ad.banner.SplashAdCallback;
import ad.core.AdErrorInfo;

import java.util.Objects;

/**
 * 开屏图
 */
public final class SplashImageLoader extends CoralTypeBase<SplashImageLoader, CoralSplashImageListener> {
    /**
     * 开屏图顶级容器
     */
    public ViewGroup splashContainer;
    /**
     * 跳过按钮
     */
    public View skipView;


    public SplashImageLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        // The adapter is built with the context cast to Activity.
        SplashAdAdapter adapter = new SplashAdAdapter((Activity) context);
        loader = adapter;
        adapter.loadSplashAd(new SplashAdCallback() {
            @Override
            public void onADDismissed() {
                LogUtil.debug("TZSDK_CoralSplashImage_onADDismissed", String.valueOf(currentAd), true);
                Runnable timesUpTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimesUp();
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(timesUpTask, false);
                }
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                notifyAdError(error);
            }

            @Override
            public void onADPresent() {
                // The show is reported here with no ad object.
                notifyShow(null);
            }

            // Exposure produces no notification, because the show is already reported from
            // onADPresent.
            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                // The click is reported with both the ad and the item set to null.
                notifyClicked(null, null);
            }

            // timeLeft is final so the posted task can read it. Each tick becomes its own task.
            @Override
            public void onADTick(final long timeLeft) {
                Runnable tickTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdTimeTick(timeLeft);
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(tickTask, false);
                }
            }
        }, request, splashContainer, skipView);
        return true;
    }

    @Override
    public boolean checkParams() {
        if (super.checkParams()) {
            try {
                // Both views are mandatory. A missing key or null value throws
                // NullPointerException, and a wrong type throws ClassCastException, and either
                // case reports 307. The container is read first, so a bad container fails before
                // the skip view is read.
                splashContainer = (ViewGroup) Objects.requireNonNull(mExtras.get("splash_image_container_viewgroup"));
                skipView = (View) Objects.requireNonNull(mExtras.get("splash_image_skip_view"));
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
                notifyError(307);
                return false;
            }
            return true;
        }
        return false;
    }
}
