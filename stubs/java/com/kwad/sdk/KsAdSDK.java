// Stand-in for the KS ad SDK (com.kwad.sdk, not served by any registry): only the members the app calls.
// Each load answers on the main thread with one placeholder ad for the scene, or an error for
// a scene without a slot (posId 0).
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.export.config.KSAdVideoPlayConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsContentPage;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.export.model.ContentItem;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;

public class KsAdSDK {
    public static SdkConfig config;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context, SdkConfig sdkConfig) {
        // Only stores the config, unlike the real SDK, which starts up here.
        config = sdkConfig;
    }

    public static IAdRequestManager getAdManager() {
        return MANAGER;
    }

    private static final IAdRequestManager MANAGER = new IAdRequestManager() {
        @Override
        public void loadFeedAd(final AdScene scene, final FeedAdListener listener) {
            MAIN.post(() -> {
                if (scene.posId <= 0) listener.onError(40003, "no ad");
                else listener.onFeedAdLoad(Collections.<KsFeedAd>singletonList(new FeedAd(scene.posId)));
            });
        }

        @Override
        public void loadFullScreenVideoAd(final AdScene scene, final FullScreenVideoAdListener listener) {
            MAIN.post(() -> {
                if (scene.posId <= 0) listener.onError(40003, "no ad");
                else listener.onFullScreenVideoAdLoad(Collections.<KsFullScreenVideoAd>singletonList(new FullScreenAd()));
            });
        }

        @Override
        public void loadRewardVideoAd(final AdScene scene, final RewardVideoAdListener listener) {
            MAIN.post(() -> {
                if (scene.posId <= 0) listener.onError(40003, "no ad");
                else listener.onRewardVideoAdLoad(Collections.<KsRewardVideoAd>singletonList(new RewardAd()));
            });
        }

        @Override
        public KsContentPage loadContentPage(AdScene scene) {
            return new ContentPage(scene.posId);
        }
    };

    static class FeedAd implements KsFeedAd {
        final long posId;
        AdInteractionListener listener;

        FeedAd(long posId) {
            this.posId = posId;
        }

        @Override
        public View getFeedView(Context context) {
            TextView view = new TextView(context);
            view.setText("Placeholder feed ad " + posId);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            return view;
        }

        /**
         * The play config is ignored in this stub.
         */
        @Override
        public void setVideoPlayConfig(KSAdVideoPlayConfig config) {
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        @Override
        public int getECPM() {
            // Always 0 in this stub; the real SDK reports the loaded ad's bid.
            return 0;
        }
    }

    static class FullScreenAd implements KsFullScreenVideoAd {
        FullScreenVideoAdInteractionListener listener;

        @Override
        public boolean isAdEnable() {
            // Always true here; the real SDK tells whether the loaded ad can still be shown.
            return true;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KSAdVideoPlayConfig config) {
            // No player opens: the events fire at once on the calling thread, and the activity and
            // config are ignored, unlike the real SDK's full-screen player.
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }

        @Override
        public int getECPM() {
            return 0;
        }
    }

    static class RewardAd implements KsRewardVideoAd {
        RewardAdInteractionListener listener;

        @Override
        public boolean isAdEnable() {
            return true;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KSAdVideoPlayConfig config) {
            // As above, the reward is granted at once with no video shown.
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        }
    }

    static class ContentPage implements KsContentPage {
        final long posId;
        PageListener pageListener;
        VideoListener videoListener;
        final Fragment fragment = new PageFragment(this);

        ContentPage(long posId) {
            this.posId = posId;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public void setPageListener(PageListener l) {
            pageListener = l;
        }

        @Override
        public void setVideoListener(VideoListener l) {
            videoListener = l;
        }
    }

    /** The content page: entering it (resume) enters its one placeholder item. */
    public static class PageFragment extends Fragment {
        private final ContentPage page;

        public PageFragment() {
            this(null);
        }

        PageFragment(ContentPage page) {
            this.page = page;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.pageListener != null) {
                ContentItem item = new ContentItem();
                item.id = String.valueOf(page.posId);
                page.pageListener.onPageEnter(item);
            }
        }
    }
}
