/*
 * Holds the shared state and event handling for the Coral ad types. A caller sets requestData,
 * optional sizes, count, listener, reward task and extras, then calls prepare, which runs
 * checkParams and builds the AdIdData request; a subclass then creates its loader and routes the
 * loader's callbacks to the notify methods here. Those methods wrap ads in CoralAD, stamp ad type
 * and position, queue a Runnable on the worker that calls the listener, and report clicks, shows
 * and app events. A click records currentAd, which later install and download events refer to, and
 * the first valid listener answer among clicks, shows and app events submits the reward.
 */
package app.ad.coral.reward;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PackageUtil;

import ad.core.AdErrorInfo;
import app.ad.request.RequestError;
import braneNex.AdManager;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.client.core.ad.entity.NativeAdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CoralTypeBase<T extends CoralTypeBase, L extends CoralADListener> extends ADExtras {
    /**
     * Built by prepare from requestData and the final width and height; null until then.
     */
    public AdIdData request;
    public AdRequestData requestData;
    BaseWorker worker;
    /**
     * Created by each subclass's prepare and attached to loaded CoralADs as their extra.
     */
    AdManager loader;
    public int width;
    public int height;
    public int count;
    public L listener;
    public int adType;
    /**
     * Default true, so ads for already installed packages are dropped unless the
     * exclude_installed_package extra says otherwise.
     */
    protected boolean excludeInstalled = true;
    Context context;
    /**
     * The last clicked ad; the install, download and activation events are reported against it and
     * see null when nothing was clicked.
     */
    CoralAD currentAd;
    public RewardTask rewardTask;
    /**
     * These three flags let each install, download start and download finish event act once per
     * instance.
     */
    private boolean installed;
    private boolean downloadStarted;
    private boolean downloadFinished;
    private boolean rewardSubmitted;

    public CoralTypeBase(Context context, BaseWorker worker) {
        this.context = context;
        this.worker = worker;
    }

    @NonNull
    public T withExtras(@NonNull HashMap<String, Object> extras) {
        // Cast back to the concrete type so setup calls can be chained.
        return (T) super.with(extras);
    }

    /**
     * Wraps a local check code such as 303 or 310 in a RequestError; the listener gets it only if
     * a worker is set to run the task.
     */
    void notifyError(int errorCode) {
        final RequestError error = new RequestError(errorCode);
        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", error.toString(), false);
        Runnable errorTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        };
        if (worker != null) {
            worker.onAsyncResult(errorTask, false);
        }
    }

    void notifyClicked(NativeUnifiedADData data, NativeAdItem item) {
        CoralAD ad;
        // A NativeAdItem takes precedence over NativeUnifiedADData when both are passed; with
        // neither, CoralAD gets a null item.
        if (item != null) {
            ad = new CoralAD(item);
        } else if (data != null) {
            ad = new CoralAD(data);
        } else {
            ad = new CoralAD((NativeAdItem) null);
        }
        notifyClick(ad);
    }

    void notifyAdError(AdErrorInfo error) {
        // The SDK's code and message are copied, so the listener sees the loader's own failure
        // reason rather than a local check code.
        final RequestError requestError = new RequestError(error.code, error.message);
        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", requestError.toString(), false);
        Runnable errorTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(requestError);
                }
            }
        };
        if (worker != null) {
            worker.onAsyncResult(errorTask, false);
        }
    }

    void notifyShowSingle(NativeAdItem ad) {
        notifyShow(new CoralAD(ad));
    }

    void notifyLoaded(List<NativeAdItem> items) {
        // The list is complete before the task is queued, so the listener gets only the ads that
        // passed the filter. Example: three items, one of them for an installed package, give a
        // list of two; an empty input gives an empty list that is still delivered.
        final List<CoralAD> ads = new ArrayList<>();
        for (NativeAdItem item : items) {
            CoralAD ad = new CoralAD(item);
            if (!isExcluded(ad)) {
                ad.setExtra(loader);
                fillAdInfo(ad);
                ads.add(ad);
            }
        }
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", ads.toString(), true);
        Runnable loadedTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ads);
                }
            }
        };
        if (worker != null) {
            worker.onAsyncResult(loadedTask, false);
        }
    }

    /**
     * Only the first call with valid true counts. The flag is set even when rewardTask is null, so
     * a later valid action submits nothing.
     */
    void submitReward(boolean valid, CoralAD ad) {
        if (valid && !rewardSubmitted) {
            rewardSubmitted = true;
            if (rewardTask != null) {
                rewardTask.submit(context, ad, listener);
            }
        }
    }

    @CallSuper
    public boolean prepare() {
        if (checkParams()) {
            // Zero means unset, and negative sizes were already rejected with 304. Example: width
            // 0 and height 0 give an AdIdData of 968 by 300.
            if (width == 0) {
                width = 968;
            }

            if (height == 0) {
                height = 300;
            }

            if (count == 0) {
                count = 1;
            }
            // requestData is non-null here, since checkParams rejects its absence with 303.
            request = new AdIdData(requestData.positionId, null, width, height);
            return true;
        }
        return false;
    }


    boolean isExcluded(CoralAD ad) {
        // Filters only when excludeInstalled is true; PackageUtil is then asked whether the ad's
        // package name is installed.
        return excludeInstalled && PackageUtil.isPackageInstalled(context, ad.getPackageName());
    }

    void dispatchEvent(int eventType) {
        // Used by the install event to queue an activation event after it, so activation runs as a
        // separate task.
        CoralEventTask eventTask = new CoralEventTask(this, eventType);
        if (worker != null) {
            worker.onAsyncResult(eventTask, false);
        }
    }

    void notifyClick(CoralAD coralAD) {
        if (coralAD == null) coralAD = new CoralAD();
        // The task reads this field when it runs, so if another click replaces currentAd before
        // then, the newer ad is the one the listener and the reward see.
        currentAd = coralAD;
        fillAdInfo(currentAd);
        if (listener != null) {
            // Called at once, unlike onAdClicked, which waits for the worker.
            listener.bindToH5Listener(currentAd);
        }
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdClicked", currentAd.toString(), true);
        Runnable clickedTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    boolean valid = listener.onAdClicked(currentAd);
                    submitReward(valid, currentAd);
                }
            }
        };
        if (worker != null) {
            worker.onAsyncResult(clickedTask, false);
        }
        // The click is reported even when no listener or worker is set.
        ReporterEngine.get().onAdEvent(ADEvent.Click, currentAd);
    }

    private void fillAdInfo(CoralAD currentAd) {
        // A reward task's type takes priority over adType. Example: with no reward task and adType
        // 3, the ad type is set to "3".
        currentAd.setAdType(String.valueOf(rewardTask != null ? rewardTask.getTaskType() : adType));
        if (request != null) {
            currentAd.setPositionId(String.valueOf(request.id));
        }
    }

    /**
     * Single-ad form of notifyLoaded: the listener gets a list of one, or an empty list when the
     * ad's package is installed and excluded.
     */
    void notifyLoaded(CoralAD ad) {
        final List<CoralAD> ads = new ArrayList<>();
        if (!isExcluded(ad)) {
            ad.setExtra(loader);
            fillAdInfo(ad);
            ads.add(ad);
        }
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", ads.toString(), true);
        Runnable loadedTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ads);
                }
            }
        };
        if (worker != null) {
            worker.onAsyncResult(loadedTask, false);
        }
    }

    void notifyShow(CoralAD coralAD) {
        // A null ad is replaced by an empty CoralAD so the show can still be stamped, logged and
        // reported.
        if (coralAD == null) coralAD = new CoralAD();
        fillAdInfo(coralAD);
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdShow", coralAD.toString(), true);
        // Captured as a final copy, so unlike clicks the show task always uses this ad and leaves
        // currentAd unchanged.
        final CoralAD shownAd = coralAD;
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    boolean valid = listener.onAdShow(shownAd);
                    submitReward(valid, shownAd);
                }
            }
        };
        if (worker != null) {
            worker.onAsyncResult(showTask, false);
        }
        // Reported right away, regardless of listener and worker.
        ReporterEngine.get().onAdEvent(ADEvent.Show, coralAD);
    }

    /**
     * Checks stop at the first failure: 303 no requestData, 304 negative width or height, 305
     * negative count (zero is unset, and prepare makes it one), 313 exclude flag null or not a Boolean. Each failure is sent to the listener
     * through notifyError and returns false.
     */
    @CallSuper
    public boolean checkParams() {
        int errorCode = -1;
        if (requestData == null) {
            errorCode = 303;
        } else if (width < 0) {
            errorCode = 304;
        } else if (height < 0) {
            errorCode = 304;
        } else if (count < 0) {
            errorCode = 305;
        }
        if (errorCode == -1) {
            // The exclude flag is read only after the basic field checks pass.
            if (mExtras != null && mExtras.containsKey("exclude_installed_package")) {
                try {
                    excludeInstalled = (Boolean) Objects.requireNonNull(mExtras.get("exclude_installed_package"));
                } catch (NullPointerException | ClassCastException npe) {
                    npe.printStackTrace();
                    errorCode = 313;
                    notifyError(errorCode);
                    return false;
                }
            }
            return true;
        } else {
            notifyError(errorCode);
            return false;
        }
    }

    @NonNull
    @Override
    public T with(@NonNull String key, Object value) {
        // Same chaining cast as withExtras, for a single key and value.
        return (T) super.with(key, value);
    }

    @NonNull
    @Override
    public T with(@NonNull HashMap extras) {
        return (T) super.with(extras);
    }

    /**
     * Runs one app event code against its owner on the worker and passes the listener's answer to
     * submitReward; it reads owner.currentAd at run time.
     */
    static class CoralEventTask implements Runnable {
        final int eventType;
        final CoralTypeBase owner;

        public CoralEventTask(CoralTypeBase base, int eventCode) {
            owner = base;
            eventType = eventCode;
        }

        @Override
        public void run() {
            // Nothing happens, not even a reward, when no listener is set at run time.
            CoralADListener listener = owner.listener;
            if (listener != null) {
                boolean validAction = false;
                switch (eventType) {
                    // install success
                    case 1: {
                        if (!owner.installed) {
                            owner.installed = true;
                            // Package name and download URL are taken from currentAd, and both are
                            // null when no ad was clicked.
                            validAction = owner.listener.onAppInstalled(owner.currentAd, owner.currentAd != null ? owner.currentAd.getPackageName() : null, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null);
                            LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "install success: " + owner.currentAd, true);
                            if (owner.currentAd != null) {
                                ReporterEngine.get().onAdEvent(ADEvent.Install_Success, owner.currentAd);
                            }
                            // an installed app is reported as activated right after
                            owner.dispatchEvent(666);
                        }
                    }
                    break;
                    // download started
                    case 4: {
                        if (!owner.downloadStarted) {
                            owner.downloadStarted = true;
                            validAction = owner.listener.onAppDownloading(owner.currentAd, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null);
                            LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "start downloading: " + owner.currentAd, true);
                            if (owner.currentAd != null) {
                                ReporterEngine.get().onAdEvent(ADEvent.Download_Start, owner.currentAd);
                            }
                        }
                    }
                    break;
                    // download finished
                    case 8: {
                        if (!owner.downloadFinished) {
                            owner.downloadFinished = true;
                            validAction = owner.listener.onAppDownloaded(owner.currentAd, owner.currentAd != null ? owner.currentAd.getPackageName() : null, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null);
                            LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "download success: " + owner.currentAd, true);
                            if (owner.currentAd != null) {
                                ReporterEngine.get().onAdEvent(ADEvent.Download_Success, owner.currentAd);
                            }
                        }
                    }
                    break;
                    // app activated
                    case 666: {
                        // Unlike the other codes, activation has no once-only flag, so each 666
                        // code calls onAppActivated and reports again.
                        validAction = owner.listener.onAppActivated(owner.currentAd, owner.currentAd != null ? owner.currentAd.getPackageName() : null, owner.currentAd != null ? owner.currentAd.getDownloadUrl() : null);
                        LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "app activated: " + owner.currentAd, true);
                        if (owner.currentAd != null) {
                            ReporterEngine.get().onAdEvent(ADEvent.Activated, owner.currentAd);
                        }
                    }
                    break;
                    // Unknown codes leave validAction false, so submitReward does nothing.
                    default:
                        break;
                }
                // Runs after every branch; a repeated install or download code also passes false
                // here.
                owner.submitReward(validAction, owner.currentAd);
            }
        }
    }
}
