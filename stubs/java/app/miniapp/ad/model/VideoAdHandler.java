/*
 * Stand-in for the mini-app engine's ad and JS parts (the engine is a host program that is not in the
 * project): the handler of a mini app's video-ad and banner calls; Callback is the engine's page that hosts
 * the ad.
 */
package app.miniapp.ad.model;

import androidx.fragment.app.FragmentActivity;

public abstract class VideoAdHandler {
    public interface Callback {
        FragmentActivity getActivity();

        void onAdShown();

        void onAdClosed();
    }

    public final Callback callback;

    public VideoAdHandler(Callback callback) {
        this.callback = callback;
    }

    public abstract boolean isShowingVideo();

    public abstract boolean onCreateBannerView(AdRequest params);

    public abstract boolean onBackPressed();

    public abstract boolean onCreateVideoAd(AdRequest params);

    public abstract void onCreateActivity();

    public abstract String getBannerViewState(AdRequest params);

    public abstract boolean onUpdateBannerView(AdRequest params);

    public abstract void onDestroyActivity();

    public abstract void onPauseActivity();

    public abstract boolean onOperateVideoAd(AdRequest operation);

    public abstract void onResumeActivity();

    public abstract boolean onOperateBannerView(AdRequest params);

    public abstract void setRootViewRenderComplete();
}
