/*
 * Loads info-feed ads through FeedAdLoader and hands the listener one list of ad views.
 * checkParams reads two optional Boolean extras into muted and autoPlayWithoutWifi. prepare passes
 * these values to the FeedAdLoader constructor, so they must be set before prepare runs. When the
 * ads load, every ad gets the same interaction listener and gives one view built with the loader's
 * context. The views are then posted through the worker to onAdViewLoaded. Show and click are
 * reported with a null ad because no CoralAD is built for feeds.
 */
package app.ad.coral.reward;

import android.content.Context;
import android.view.View;

import com.tz.sdk.coral.callback.CoralInfoFeedListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import ad.banner.FeedAdLoader;
import ad.core.AdErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 信息广告加载器
 */
public final class InfoFeedLoader extends CoralTypeBase<InfoFeedLoader, CoralInfoFeedListener> {
    /**
     * 是否静音播放视频
     */
    public boolean muted = false;
    /**
     * 非wifi环境下是否自动播放视频,默认否
     */
    public boolean autoPlayWithoutWifi = false;


    public InfoFeedLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        // The first argument is the inverse of muted. With the default muted=false, the loader
        // receives true.
        FeedAdLoader feedAdLoader = new FeedAdLoader(!muted, autoPlayWithoutWifi);
        loader = feedAdLoader;
        feedAdLoader.loadAd(new FeedAdLoader.FeedLoadCallback() {
            @Override
            public void onLoad(List<FeedAdLoader.FeedAd> feedAdList) {
                // A null list ends the callback silently. An empty list still posts an empty view
                // list to the listener.
                if (feedAdList == null) {
                    return;
                }
                LogUtil.debug("TZSDK_CoralFeed_onLoaded", feedAdList.toString(), true);
                final List<View> adViews = new ArrayList<>();
                // One listener instance serves every ad, so show, click and dislike events do not
                // say which ad they came from.
                FeedAdLoader.FeedAdInteractionListener interactionListener = new FeedAdLoader.FeedAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        notifyShow(null);
                    }

                    @Override
                    public void onAdClicked() {
                        notifyClick(null);
                    }

                    @Override
                    public void onDislikeClicked() {
                        // Dislike is posted through the worker like the other listener calls. With
                        // no worker it is dropped.
                        Runnable dislikeTask = new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDislikeClicked();
                                }
                            }
                        };
                        if (worker != null) {
                            worker.onAsyncResult(dislikeTask, false);
                        }
                    }
                };
                // Views are added in the same order as feedAdList.
                for (FeedAdLoader.FeedAd feedAd : feedAdList) {
                    feedAd.setListener(interactionListener);
                    adViews.add(feedAd.getView(context));
                }
                // The task uses the adViews list that was filled before it was posted.
                Runnable loadedTask = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdViewLoaded(adViews);
                        }
                    }
                };
                if (worker != null) {
                    worker.onAsyncResult(loadedTask, false);
                }
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                notifyAdError(error);
            }
        }, request);
        return true;
    }

    @Override
    public boolean checkParams() {
        if (super.checkParams()) {
            //检查信息流视频静音参数
            if (mExtras != null && mExtras.containsKey("info_feed_video_muted")) {
                try {
                    // A null value or a non-Boolean value for this key reports 314 and stops the
                    // check.
                    muted = (Boolean) Objects.requireNonNull(mExtras.get("info_feed_video_muted"));
                } catch (NullPointerException | ClassCastException e) {
                    e.printStackTrace();
                    notifyError(314);
                    return false;
                }
            }
            //检查信息流无wifi环境下视频自动播放参数
            if (mExtras != null && mExtras.containsKey("info_feed_auto_play_without_wifi")) {
                try {
                    // The same rule applies to this key, with code 315. Because the muted check
                    // runs first, a bad muted value reports 314 before this key is read.
                    autoPlayWithoutWifi = (Boolean) Objects.requireNonNull(mExtras.get("info_feed_auto_play_without_wifi"));
                } catch (NullPointerException | ClassCastException e) {
                    e.printStackTrace();
                    notifyError(315);
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
