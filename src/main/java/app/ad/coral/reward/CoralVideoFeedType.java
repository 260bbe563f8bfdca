/*
 * Requests a content page of video feed items and reports it to a CoralVideoFeedListener. prepare
 * builds a KsContentPageAd, keeps it as the loader and passes it a VideoFeedListener. When the
 * content is ready, the page's fragment is handed to the listener through the worker. The first
 * page entry is reported as a show that may submit the reward, and errors go through the shared
 * error path.
 */
package app.ad.coral.reward;

import android.content.Context;

import com.kwad.sdk.export.model.ContentItem;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import ad.banner.KsContentPageAd;
import ad.core.AdErrorInfo;

public final class CoralVideoFeedType extends CoralTypeBase<CoralVideoFeedType, CoralVideoFeedListener> {

    /**
     * Set on the first page entry and never cleared, so each instance reports at most one show.
     */
    private boolean shown = false;

    public CoralVideoFeedType(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepare() {
        if (!super.prepare()) {
            return false;
        }
        KsContentPageAd contentPageAd = new KsContentPageAd();
        loader = contentPageAd;

        contentPageAd.requestContent(new VideoFeedListener(this, contentPageAd), request);
        return true;
    }

    /**
     * Static, so it reaches the feed type only through the reference it is given.
     */
    static class VideoFeedListener implements KsContentPageAd.ContentPageListener {

        final KsContentPageAd contentPageAd;
        final CoralVideoFeedType feedType;

        public VideoFeedListener(CoralVideoFeedType feedType, KsContentPageAd contentPageAd) {
            this.feedType = feedType;
            this.contentPageAd = contentPageAd;
        }

        @Override
        public void onPageEnter(ContentItem contentItem) {
            // the first page entered counts as the ad being shown
            if (!feedType.shown) {
                feedType.shown = true;
                LogUtil.debug("TZSDK_CoralVideoFeed_onPageEnter", "onAdShow", true);
                feedType.notifyShow(null);
            }
        }

        /**
         * Leaving, pausing and resuming pages and the video playback events are not acted on.
         */
        @Override
        public void onPageLeave(ContentItem contentItem) {

        }

        @Override
        public void onPagePause(ContentItem contentItem) {

        }

        @Override
        public void onPageResume(ContentItem contentItem) {

        }

        @Override
        public void onVideoPlayStart(ContentItem contentItem) {

        }

        @Override
        public void onVideoPlayPaused(ContentItem contentItem) {

        }

        @Override
        public void onVideoPlayResume(ContentItem contentItem) {

        }

        @Override
        public void onVideoPlayCompleted(ContentItem contentItem) {

        }

        @Override
        public void onContentReady() {
            LogUtil.debug("TZSDK_CoralVideoFeed_onLoaded", String.valueOf(contentPageAd.getFragment()), true);
            // The fragment is fetched again when the task runs, not when the content becomes
            // ready.
            VideoFeedLoadedTask loadedTask = new VideoFeedLoadedTask(this);
            if (feedType.worker != null) {
                feedType.worker.onAsyncResult(loadedTask, false);
            }
        }

        @Override
        public void onError(AdErrorInfo error) {
            feedType.notifyAdError(error);
        }

        /**
         * Runs on the worker and passes the content page's fragment to the feed type's listener,
         * doing nothing when no listener is set.
         */
        static class VideoFeedLoadedTask implements Runnable {

            final VideoFeedListener owner;

            public VideoFeedLoadedTask(VideoFeedListener listener) {
                owner = listener;
            }

            @Override
            public void run() {
                CoralVideoFeedListener coralADListener = owner.feedType.listener;
                if (coralADListener != null) {
                    coralADListener.onAdLoaded(owner.contentPageAd.getFragment());
                }
            }
        }
    }
}
