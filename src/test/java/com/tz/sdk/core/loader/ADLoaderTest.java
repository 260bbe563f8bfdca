/*
 * Drives each ad type through the public loading chain under Robolectric and checks what reaches
 * the caller's listener: the titles of each slot's ads, the views handed to banner, feed and
 * splash listeners, and the request errors for unconfigured or mismatched cases. Each test gets a
 * fresh activity from setUp, starts a load through load(), and then polls with await(). await runs
 * the main looper between short sleeps because callbacks from background work are posted there. A
 * second group of tests calls lower-level pieces directly (AdBannerView, FeedAdLoader,
 * RewardVideoAdapter, BannerAd, DownloadProcess, ADEngineConfig) to check their edge cases:
 * destroy, null lists, late responses and missing metadata.
 */
package com.tz.sdk.core.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVedioPage;
import com.tmsdk.module.coin.AdRequestData;
import com.tmsdk.module.coin.TMSDKContext;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.coral.callback.CoralInfoFeedListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.module.Coral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import ad.banner.BannerAd;
import ad.banner.FeedAdLoader;
import ad.banner.NativeViewAdCallback;
import ad.banner.RewardVideoAdapter;
import ad.core.AdErrorInfo;

import app.ad.request.RequestError;
import braneNex.AdBannerView;
import vendor.ads.client.core.ad.entity.AdIdData;
import vendor.ads.engine.api.AdItem;
import vendor.ads.engine.api.AdLoader;
import app.ad.request.ADRequest;

/**
 * Every ad type the engine dispatches, loaded the way a caller does: ADLoader, the engine the
 * application started, the Coral module, ADRequest and the type's loader, on the network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ADLoaderTest {

    /**
     * Rebuilt for every test by setUp. Every loader and view in the tests is bound to it, and its
     * application records the activities that loads start.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so loaders and views get a
        // live context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so a callback
     * has about 5 seconds plus looper work to arrive.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The main looper is paused under Robolectric, so callbacks posted to it from worker
            // threads run only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes; otherwise the test fails with "callback not reached".
        assertTrue("callback not reached", done.getAsBoolean());
    }

    /**
     * Every typed load goes through the same chain: a new ADLoader per call, source CORAL, a count
     * of one and the given extras. The listener's class must suit the type, as the mismatch test
     * shows.
     */
    private void load(ADType type, Map<String, Object> extras, IADLoaderListener listener) {
        new ADLoader(activity).get(type).from(ADSource.CORAL).count(1).with(extras).load(listener);
    }

    /** Loads one type and returns the title of the first ad its listener got. */
    private String loadedTitle(ADType type, CoralADListener listener, AtomicReference<List<CoralAD>> ads) throws Exception {
        // Empty extras, because list types need no container.
        load(type, new HashMap<>(), listener);
        await(() -> ads.get() != null);
        // load asks for a count of 1, so exactly one ad must come back.
        assertEquals(1, ads.get().size());
        return ads.get().get(0).title;
    }

    /**
     * Records what the Coral callbacks deliver. The ad list and error are atomic references
     * because loads complete off the test thread while await reads them.
     */
    static class Listener extends CoralVideoListener {
        final AtomicReference<List<CoralAD>> ads = new AtomicReference<>();
        final AtomicReference<ADError> error = new AtomicReference<>();
        boolean finished;

        @Override
        public void onAdLoaded(List<CoralAD> data) {
            ads.set(data);
        }

        @Override
        public void onAdFailed(ADError e) {
            error.set(e);
        }

        @Override
        public boolean onVideoFinished(CoralAD coralAD, String url) {
            finished = true;
            return false;
        }
    }

    @Test
    public void listTypesReachOnAdLoadedWithThePlaceholderAdOfTheirSlot() throws Exception {
        Listener card = new Listener();
        // Each list type maps to its own slot, and the title carries that slot number: card 103,
        // interstitial 106, native 107.
        assertEquals("Placeholder ad 103", loadedTitle(ADType.CARD, card, card.ads));
        Listener interstitial = new Listener();
        assertEquals("Placeholder ad 106", loadedTitle(ADType.INTERSTITIAL, interstitial, interstitial.ads));
        Listener nativeAd = new Listener();
        assertEquals("Placeholder ad 107", loadedTitle(ADType.NATIVE, nativeAd, nativeAd.ads));
        // positionId holds the slot number as a string.
        assertEquals("107", nativeAd.ads.get().get(0).positionId);
    }

    @Test
    public void rewardVideoLoadsTheSlotsAdAndPlaysItInTheInAppPage() throws Exception {
        Listener listener = new Listener();
        assertEquals("Placeholder ad 108", loadedTitle(ADType.REWARD_VIDEO, listener, listener.ads));
        // A reward video both loads and starts RewardVedioPage. The start is read back from the
        // application as its next started activity.
        assertEquals(RewardVedioPage.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenVideoFromTheKsSlotLoadsAndPlaysToTheEnd() throws Exception {
        Listener listener = new Listener();
        load(ADType.FULL_SCREEN_VIDEO, new HashMap<>(), listener);
        // Waits for onVideoFinished rather than onAdLoaded, so the test covers playback to the
        // end; by then the ad list has also been set.
        await(() -> listener.finished);
        assertEquals(1, listener.ads.get().size());
    }

    @Test
    public void viewTypesHandTheirListenerTheAdView() throws Exception {
        AtomicReference<View> banner = new AtomicReference<>();
        // Banner, feed and video feed each take their own listener type, which receives views or a
        // fragment instead of a CoralAD list.
        load(ADType.BANNER, new HashMap<>(), new CoralBannerListener() {
            @Override
            public void onAdLoaded(View adView) {
                banner.set(adView);
            }

            @Override
            public void onAdClosed() {
            }
        });
        await(() -> banner.get() != null);
        // The banner view is a TextView whose text names slot 102.
        assertEquals("Placeholder ad 102", ((TextView) banner.get()).getText().toString());

        AtomicReference<List<View>> feed = new AtomicReference<>();
        load(ADType.INFO_FEED, new HashMap<>(), new CoralInfoFeedListener() {
            @Override
            public void onAdViewLoaded(List<View> adViews) {
                feed.set(adViews);
            }

            @Override
            public void onDislikeClicked() {
            }
        });
        await(() -> feed.get() != null);
        // The feed gives a list of views, and the first one shows slot 105.
        assertEquals("Placeholder feed ad 105", ((TextView) feed.get().get(0)).getText().toString());

        AtomicReference<Fragment> page = new AtomicReference<>();
        load(ADType.VIDEO_FEED, new HashMap<>(), new CoralVideoFeedListener() {
            @Override
            public void onAdLoaded(Fragment fragment) {
                page.set(fragment);
            }
        });
        // Only checks that a fragment arrives, not its content.
        await(() -> page.get() != null);
    }

    @Test
    public void splashShowsTheSlotsAdInTheGivenContainer() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        Map<String, Object> extras = new HashMap<>();
        // A splash load needs its container and skip view passed through the extras map. The ad's
        // view is added to the container as its first child.
        extras.put(CoralAD.Key.SPLASH_IMAGE_CONTAINER_VIEW_GROUP, container);
        extras.put(CoralAD.Key.SPLASH_IMAGE_SKIP_VIEW, new View(activity));
        List<CoralAD> shown = new ArrayList<>();
        load(ADType.SPLASH_IMAGE, extras, new CoralSplashImageListener() {
            @Override
            public boolean onAdShow(CoralAD ad) {
                shown.add(ad);
                return false;
            }

            @Override
            public void onAdTimesUp() {
            }

            @Override
            public void onAdTimeTick(long timeLeft) {
            }
        });
        await(() -> !shown.isEmpty());
        // Slot 109's view ends up as child 0 of the container.
        assertEquals("Placeholder ad 109", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void aPositionWithoutConfigAndAMismatchedListenerFailWithTheirRequestError() throws Exception {
        Listener unknown = new Listener();
        // No slot is configured for SPLASH_VIDEO, so the load fails with a RequestError of code
        // 306 instead of reaching onAdLoaded.
        load(ADType.SPLASH_VIDEO, new HashMap<>(), unknown);
        await(() -> unknown.error.get() != null);
        assertTrue(unknown.error.get() instanceof RequestError);
        assertEquals(306, unknown.error.get().getCode());

        Listener plain = new Listener();
        // A banner loaded with a video listener instead of a CoralBannerListener fails with code
        // 308 and a non-null description.
        load(ADType.BANNER, new HashMap<>(), plain);
        await(() -> plain.error.get() != null);
        assertEquals(308, plain.error.get().getCode());
        assertNotNull(plain.error.get().getDescription());
    }

    @Test
    public void aBannerViewDestroyedBeforeItsAdsOrWhileItsImageLoadsShowsNothing() throws Exception {
        List<AdBannerView.BannerItem> shown = new ArrayList<>();
        // Overrides showBanner to record every item that would be shown; the test passes only if
        // it is never called.
        AdBannerView view = new AdBannerView(activity) {
            @Override
            public void showBanner(BannerItem item) {
                shown.add(item);
            }
        };
        // The first destroy comes before any data is set.
        view.destroy();

        // The image is served only once the view is destroyed.
        CountDownLatch destroyed = new CountDownLatch(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the image
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Blocking here keeps the image fetch in flight, so the second destroy lands while
                // the image is still loading.
                destroyed.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        AdItem ad = new AdItem();
        // With this template, setData adds a BannerItem to banners, and that item fetches imageUrl
        // into its bitmap.
        ad.templateType = AdBannerView.DEFAULT_AD_TYPE;
        ad.imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        view.setData(Collections.singletonList(ad), 0);
        AdBannerView.BannerItem item = view.banners.get(0);
        // Second destroy, made while the item's image request is still held by the server.
        view.destroy();
        destroyed.countDown();
        // A non-null bitmap proves the download finished. The sleep and idle then let any posted
        // showBanner run before the check that none did.
        await(() -> item.bitmap != null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
        assertTrue(shown.isEmpty());
    }

    @Test
    public void aKsFeedLoadWithANullListReachesTheCallbackAsAnEmptyList() {
        AtomicReference<List<FeedAdLoader.FeedAd>> loaded = new AtomicReference<>();
        FeedAdLoader loader = new FeedAdLoader(false, false);
        loader.callback = new FeedAdLoader.FeedLoadCallback() {
            @Override
            public void onLoad(List<FeedAdLoader.FeedAd> adList) {
                loaded.set(adList);
            }

            @Override
            public void onAdError(AdErrorInfo e) {
            }
        };
        // FeedAdListenerImpl is an inner class, so it is created on this loader. A null list
        // passed to it must reach the callback as an empty list, not as null.
        loader.new FeedAdListenerImpl().onFeedAdLoad(null);
        // Read with no await, so onLoad must have run synchronously inside onFeedAdLoad.
        assertEquals(0, loaded.get().size());
    }

    @Test
    public void aKsRewardAdTakenFromTheQueueStaysToShowAfterItsOwnRequestDelivers() {
        RewardVideoAdapter adapter = new RewardVideoAdapter();
        // pendingKsAds is static and outlives a single test, so it is emptied first.
        RewardVideoAdapter.pendingKsAds.clear();
        // An earlier request, already answered, delivers late: its ad waits in the queue.
        KsAdSDK.getAdManager().loadRewardVideoAd(new AdScene(1), adapter.new KsRewardLoadListener(true));
        // Idling lets the earlier load deliver before this adapter's own request starts.
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = new AdItem();
        item.isSdkAd = true;
        item.sdkType = 6;
        // posId and appId use 1, the same id as the scene of the earlier load and the pool key
        // below.
        item.posId = item.appId = "1";
        AdLoader response = new AdLoader(new ArrayList<>());
        response.getAdPool().put(1, Collections.singletonList(item));
        // onResponse takes the queued ad for this item and stores it in ksAd.
        adapter.new AdListLoadListener().onResponse(response);
        KsRewardVideoAd queued = adapter.ksAd;
        assertNotNull(queued);
        // A second idle lets this request's own load deliver; ksAd must still be the same object
        // that was taken from the queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(queued, adapter.ksAd);
    }

    @Test
    public void aBannerResponseAfterDestroyGivesError102AndNoView() throws Exception {
        List<Object> got = new ArrayList<>();
        // destroy follows loadAd before the response arrives, so the callback must receive only
        // error 102 and never onAdViewReady.
        BannerAd banner = new BannerAd(activity, 0);
        banner.loadAd(new AdIdData(102, null, 0, 0), new NativeViewAdCallback() {
            @Override
            public void onAdViewReady(View adView) {
                got.add(adView);
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                got.add(error.code);
            }
        });
        banner.destroy();
        // After the first callback, one more idle lets any second callback land, so the list check
        // would also catch a view that arrives after the error.
        await(() -> !got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(102), got);
    }

    @Test
    public void aCountOfZeroLoadsOneAdAndASplashVideoFailsAsUnsupported() throws Exception {
        Listener zero = new Listener();
        // A count of 0 still loads one ad, with no error.
        new ADLoader(activity).get(ADType.CARD).from(ADSource.CORAL).count(0).with(new HashMap<>()).load(zero);
        // Waits for either outcome, so a failure shows up as a non-null error rather than as a
        // timeout.
        await(() -> zero.ads.get() != null || zero.error.get() != null);
        assertNull(zero.error.get());
        assertEquals(1, zero.ads.get().size());

        Listener video = new Listener();
        // Drives ADRequest directly, without ADLoader, with the type set on its field. pullAd for
        // SPLASH_VIDEO fails with code 301.
        ADRequest request = new ADRequest(activity).listen(video);
        request.adType = ADType.SPLASH_VIDEO;
        request.pullAd(new AdRequestData());
        await(() -> video.error.get() != null);
        assertEquals(301, video.error.get().getCode());
    }

    @Test
    public void theDownloadStepsGiveTheListenerThePackageAndTheUrl() {
        List<String> got = new ArrayList<>();
        AdItem item = new AdItem();
        item.packageName = "placeholder.app";
        item.downloadUrl = "http://127.0.0.1:18080/ad/apk/placeholder.app.apk";
        // Only the item and the listener are given; the activity serves as context and the other
        // arguments are null.
        DownloadProcess process = new DownloadProcess(activity, null, null, item, null, new CoralADListener() {
            @Override
            public boolean onAppDownloaded(CoralAD ad, String packageName, String downloadUrl) {
                got.add(packageName + " " + downloadUrl);
                return false;
            }

            @Override
            public boolean onAppInstalled(CoralAD ad, String packageName, String downloadUrl) {
                got.add(packageName + " " + downloadUrl);
                return false;
            }

            @Override
            public boolean onAppActivated(CoralAD ad, String packageName, String downloadUrl) {
                got.add(packageName + " " + downloadUrl);
                return false;
            }
        });
        // The steps run in order: download, install, activation. Each must pass the item's package
        // name and download URL to its own callback.
        process.reportDownloadSuccess("/cache/placeholder.app.apk", false);
        process.reportInstallSuccess(false);
        process.reportAppActivated();
        assertEquals(Collections.nCopies(3, "placeholder.app " + item.downloadUrl), got);
    }

    @Test
    public void withoutMetaDataTheEngineConfigAndCoralTakeTheirDefaults() {
        Application app = activity.getApplication();
        // Clears the app's manifest metadata, so the builder has nothing to read its settings
        // from.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        // With no metadata and no keys set, build returns null.
        assertNull(new ADEngineConfig.Builder(app).build());
        ADEngineConfig config = new ADEngineConfig.Builder(app).appKey("k").appSecret("s").appChannel("c").build();
        // reporterEnabled is true when nothing sets it.
        assertTrue(config.reporterEnabled);
        // Coral's init accepts the config built from explicit keys and reports MODULE_OK.
        assertEquals(ADModuleError.MODULE_OK, new Coral().init(app, config));
        // After init, the TMSDK server address is still its default.
        assertEquals("mazu.3g.qq.com", TMSDKContext.getServerAddress());
    }
}
