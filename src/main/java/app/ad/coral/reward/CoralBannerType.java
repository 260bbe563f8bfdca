/*
 * Loads a banner into a caller-supplied container and relays its events to a CoralBannerListener.
 * checkParams adds banner rules to the base checks: the context must be an Activity, and optional
 * extras may give the container ViewGroup and a refresh time. prepare then builds a BannerAd with
 * that refresh time and keeps it as the loader. Its callbacks are routed so that the ready view is
 * placed in the container and handed to the listener, and clicks and shows go through the base
 * class's reward path. A close destroys the banner before the listener is told.
 */
package app.ad.coral.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import ad.banner.BannerAd;
import ad.banner.NativeViewAdCallback;
import ad.core.AdErrorInfo;

import java.util.Objects;

public final class CoralBannerType extends CoralTypeBase<CoralBannerType, CoralBannerListener> {

    /**
     * Set from the banner_container_viewgroup extra; when it stays null the ad view still reaches
     * the listener but is not attached anywhere.
     */
    private ViewGroup container;
    /**
     * Default used when the banner_refresh_time extra is absent.
     */
    private int refreshTime = 30;

    public CoralBannerType(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        // The cast holds here because checkParams, run by super.prepare, has already rejected a
        // non-Activity context with 302.
        BannerAd bannerAd = new BannerAd((Activity) context, refreshTime);
        loader = bannerAd;

        bannerAd.loadAd(request, new NativeViewAdCallback() {
            @Override
            public void onAdViewReady(final View adView) {
                LogUtil.debug("TZSDK_CoralBanner_onADLoaded", adView.toString(), true);
                Runnable loadedTask = new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            // A view that still has a parent cannot be added to another ViewGroup,
                            // so it is detached first.
                            ViewGroup adParent = (ViewGroup) adView.getParent();
                            if (adParent != null) {
                                adParent.removeView(adView);
                            }
                            // Clearing old children leaves the new banner as the container's only
                            // view, so a reload replaces the old one rather than stacking on it.
                            if (container.getChildAt(0) != null) {
                                container.removeAllViews();
                            }
                            container.addView(adView);
                        }
                        if (listener != null) {
                            listener.onAdLoaded(adView);
                        }
                    }
                };
                // Without a worker the task never runs, so neither the container nor the listener
                // sees the view.
                if (worker != null) {
                    worker.onAsyncResult(loadedTask, false);
                }
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                notifyAdError(error);
            }

            @Override
            public void onADClicked() {
                // With no data, notifyClicked builds an empty CoralAD and reports it as a
                // click.
                notifyClicked(null, null);
            }

            @Override
            public void onADShow() {
                notifyShow(null);
            }

            @Override
            public void onClose() {
                // The banner is destroyed at once, before the listener hears of the close through
                // the worker.
                if (loader != null && loader instanceof BannerAd) {
                    ((BannerAd) loader).destroy();
                }
                LogUtil.debug("TZSDK_CoralBanner_onClose", String.valueOf(currentAd), true);
                Runnable closeTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(closeTask, false);
                }
            }
        });
        return true;
    }

    @Override
    public boolean checkParams() {
        if (!super.checkParams()) {
            return false;
        }
        int errorCode = -1;

        if (!(context instanceof Activity)) {
            errorCode = 302;
        } else {
            // The container extra is optional; a key that is present with a null or non-ViewGroup
            // value gives 310.
            if (mExtras != null && mExtras.containsKey("banner_container_viewgroup")) {
                try {
                    container = (ViewGroup) Objects.requireNonNull(mExtras.get("banner_container_viewgroup"));
                } catch (NullPointerException | ClassCastException npe) {
                    npe.printStackTrace();
                    errorCode = 310;
                }
            }
            // Checked only when no earlier error was found, so the first failure's code is the one
            // reported. Example: 0 and 60 pass, 15 or 150 give 312, and a String value gives 311
            // through the failed cast.
            if (errorCode == -1 && mExtras != null && mExtras.containsKey("banner_refresh_time")) {
                try {
                    refreshTime = (int) Objects.requireNonNull(mExtras.get("banner_refresh_time"));
                    // 0 disables refreshing, otherwise 30 to 120 is allowed
                    if ((refreshTime < 30 || refreshTime > 120) && refreshTime != 0) {
                        errorCode = 312;
                    }
                } catch (NullPointerException | ClassCastException npe) {
                    npe.printStackTrace();
                    errorCode = 311;
                }
            }
        }

        if (errorCode == -1) {
            return true;
        } else {
            notifyError(errorCode);
            return false;
        }
    }
}
