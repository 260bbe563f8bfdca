/*
 * Builds a content page from an ad-server response and relays its events to one caller-supplied
 * listener. requestContent stores the listener and starts the inherited ad load.
 * ContentLoadCallback then picks the first SDK item of type 9 from the returned pool, copies its
 * scene id, request tag and position into fields, and loads a page through KsAdSDK. The page and
 * video adapters read the listener field at event time and forward each event. reportEvent stamps
 * every report with the copied fields, so reports made before a response arrives carry nulls.
 */
package ad.banner;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.KsContentPage;
import com.kwad.sdk.export.model.ContentItem;
import com.kwad.sdk.protocol.model.AdScene;

import ad.core.AdErrorInfo;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.engine.api.AdCallback;
import vendor.ads.engine.api.AdContainer;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdLoader;
import vendor.ads.engine.api.AdSdk;
import app.ad.jce.AdEventReport;
import braneNex.AdErrorCodes;
import braneNex.AdManager;
import braneNex.AdSelector;
import braneNex.AdTypeConfig;

import java.util.List;

public class KsContentPageAd extends AdManager {

    /**
     * Set on the first play start so the type-3 report goes out once per instance; nothing shown
     * resets it.
     */
    public boolean videoStarted;
    /**
     * Stays null until a response yields a page whose scene id parses as a long.
     */
    public KsContentPage contentPage;
    public ContentPageListener listener;
    /**
     * Copied from the chosen AdItem in onResponse and read by reportEvent.
     */
    public String sceneId;
    public String requestTag;
    public String unitId;

    public interface ContentPageListener {
        void onContentReady();

        void onError(AdErrorInfo error);

        void onPageEnter(ContentItem contentItem);

        void onPageLeave(ContentItem contentItem);

        void onPagePause(ContentItem contentItem);

        void onPageResume(ContentItem contentItem);

        void onVideoPlayCompleted(ContentItem contentItem);

        void onVideoPlayPaused(ContentItem contentItem);

        void onVideoPlayResume(ContentItem contentItem);

        void onVideoPlayStart(ContentItem contentItem);
    }

    /**
     * Returns null before a page has loaded or after the scene id failed to parse.
     */
    public Fragment getFragment() {
        if (contentPage != null) {
            return contentPage.getFragment();
        }

        return null;
    }

    /**
     * The report's unitId comes from the unitId field set from the chosen AdItem, not from extraId.
     */
    public final void reportEvent(int type, boolean success, String message, int sdk, int extraId) {
        AdEventReport report = new AdEventReport();
        // Converted to whole seconds, so 1500 ms becomes 1.
        report.timestamp = System.currentTimeMillis() / 1000;
        report.requestTag = requestTag;
        report.sceneId = sceneId;
        report.unitId = unitId;

        report.type = type;
        report.success = success;
        report.message = message;
        report.extraId = extraId;
        report.sdkType = sdk;

        AdSdk.getInstance().reportEvent(report);
    }


    /**
     * Overwrites any earlier listener, and the adapters read this field on every event, so events
     * from a page loaded earlier also go to the newest listener.
     */
    public void requestContent(ContentPageListener listener, AdIdData item) {
        this.listener = listener;

        super.loadAds(AdTypeConfig.buildAdsForPosition(item, 10, 1), new ContentLoadCallback());
    }

    public class ContentLoadCallback implements AdCallback {
        @Override
        public void onResponse(AdContainer container) {
            // The cast assumes the container is an AdLoader and throws ClassCastException
            // otherwise.
            SparseArray<List<AdItem>> slots = ((AdLoader) container).getAdPool();

            AdSelector.populateAds(slots, adList);

            // Slots are visited in index order and the first matching item ends the scan, even if
            // its scene id then fails to parse.
            for (int i = 0; i < slots.size(); i++) {
                List<AdItem> items = slots.get(slots.keyAt(i));
                if (items != null) {
                    for (AdItem item : items) {
                        if (item.isSdkAd && item.sdkType == 9) {
                            sceneId = item.sceneId;
                            requestTag = item.requestTag;
                            // Stored as text, so an adPosition of 42 becomes "42".
                            unitId = "" + item.adPosition;

                            // Runs before parsing, so the SDK is initialized even when the scene
                            // id turns out to be invalid.
                            initSdk(sceneId);
                            try {
                                // KS的posid要转换为long类型
                                AdScene scene = new AdScene(Long.parseLong(sceneId));
                                contentPage = KsAdSDK.getAdManager()
                                                     .loadContentPage(scene);

                                // Both adapters are attached before onContentReady fires, so
                                // events are forwarded once the caller shows the fragment.
                                contentPage.setPageListener(new PageListenerAdapter());
                                contentPage.setVideoListener(new VideoListenerAdapter());

                                if (listener != null) {
                                    listener.onContentReady();
                                }
                                reportEvent(10, true, "", item.sdkType, 0);

                            } catch (NumberFormatException e) {
                                String info = "error ks posid : " + e.getMessage();

                                // Code 106 marks a scene id that could not be parsed; the
                                // exception text goes in the message.
                                AdErrorInfo error = new AdErrorInfo(106,
                                                                    info);
                                if (listener != null) {
                                    listener.onError(error);
                                }
                                reportEvent(0, false, info, item.sdkType, 0);
                            }

                            return;
                        }
                    }
                }
            }

            // Reached only when no slot holds a matching item, including when the pool is empty.
            if (listener != null) {
                listener.onError(AdErrorCodes.errorMessages.get(AdErrorCodes.NO_AD_DATA));
            }
        }

        @Override
        public void onExposure(AdItem item) {
        }

        @Override
        public void onClick(AdItem item) {
        }
    }

    public class PageListenerAdapter implements KsContentPage.PageListener {

        @Override
        public void onPageEnter(ContentItem contentItem) {
            if (listener != null) {
                listener.onPageEnter(contentItem);
            }
        }

        @Override
        public void onPageLeave(ContentItem contentItem) {
            if (listener != null) {
                listener.onPageLeave(contentItem);
            }
        }

        @Override
        public void onPagePause(ContentItem contentItem) {
            if (listener != null) {
                listener.onPagePause(contentItem);
            }
        }

        @Override
        public void onPageResume(ContentItem contentItem) {
            if (listener != null) {
                listener.onPageResume(contentItem);
            }
        }

    }

    public class VideoListenerAdapter implements KsContentPage.VideoListener {
        @Override
        public void onVideoPlayCompleted(ContentItem contentItem) {
            if (listener != null) {
                listener.onVideoPlayCompleted(contentItem);
            }
        }

        @Override
        public void onVideoPlayError(ContentItem contentItem, int code, int extraCode) {
            if (listener != null) {
                String info = "error content alliance onVideoPlayError , code : " + code + " ," +
                        "extraCode : " + extraCode + " , contentid : " + contentItem.id;
                // Play errors reach the caller through onError, not through a separate video
                // callback.
                AdErrorInfo error = new AdErrorInfo(AdErrorCodes.CONTENT_VIDEO_ERROR, info);
                listener.onError(error);
            }
        }

        @Override
        public void onVideoPlayPaused(ContentItem contentItem) {
            if (listener != null) {
                listener.onVideoPlayPaused(contentItem);
            }
        }

        @Override
        public void onVideoPlayResume(ContentItem contentItem) {
            if (listener != null) {
                listener.onVideoPlayResume(contentItem);
            }
        }

        @Override
        public void onVideoPlayStart(ContentItem contentItem) {
            if (listener != null) {
                listener.onVideoPlayStart(contentItem);
            }

            if (!videoStarted) {
                videoStarted = true;

                // Uses the fixed SDK type 9 because the AdItem is not available in this callback.
                reportEvent(3, true, "", 9, 0);
            }
        }

    }
}
