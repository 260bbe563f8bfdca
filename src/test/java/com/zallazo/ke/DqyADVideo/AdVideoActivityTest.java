/*
 * Tests the video-ad activity and the fragment router it is built on. Each test builds the ad
 * screen with open, from an intent made by adIntent whose extras carry the media URL, the ad's
 * text, its rating and its type. The visible page is the Frag_mediaplayer fragment, found by its
 * tag. Playback goes through Robolectric's ShadowMediaPlayer, which setUp gives a 3000 ms clip for
 * MEDIA, so moving the main looper's clock drives both playback and the countdown. View and click
 * reports reach the local server on another thread and are read back by polling its stats
 * endpoint. Further tests cover back handling, permission requests, the overlay toast, config
 * checks and the router's debug widget.
 */
package com.zallazo.ke.DqyADVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.de.rocket.R;
import com.de.rocket.ue.frag.DefaultFragment;
import com.zallazo.ke.activity.WebViewActivity;
import com.zallazo.ke.server.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.activity.BaseActivity;
import app.rocket.core.config.ActivityConfig;
import app.rocket.core.config.PermissionResult;
import app.rocket.core.router.PageNavigator;
import app.rocket.ui.ToastUtil;
import app.widget.RouterWidget;
import lib.app.core.media.PlayerManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The video-ad screen and the fragment router under it, started from AdVideoActivity's intent. */
@RunWith(RobolectricTestRunner.class)
public class AdVideoActivityTest {

    /**
     * This is served by the local server, and setUp registers a duration for it so the shadow
     * player can prepare it.
     */
    private static final String MEDIA = "http://127.0.0.1:18080/media/ad.mp4";

    /** A host whose config turns the router's debug widget on. */
    public static class WidgetHost extends AdVideoActivity {
        /**
         * Starts from the parent's config, so the fragments and container stay the same and only
         * the global widget flag is added.
         */
        @Override public ActivityConfig createConfig() {
            ActivityConfig config = super.createConfig();
            config.setGlobalWidget(true);
            return config;
        }
    }

    @Before
    public void setUp() {
        // MediaInfo(3000, 0) gives the clip a duration of 3000 ms and no preparation delay. Both
        // the server start and the registration run before every test.
        LocalServer.start();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(MEDIA)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Every extra is a string, rating and rating count included. In the tests, adType "1" goes to
     * a web landing page and "2" to a package download.
     */
    private static Intent adIntent(String adId, String adType, String mediaUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdVideoActivity.class);
        intent.putExtra("mediaUrl", mediaUrl);
        intent.putExtra("userId", "u1");
        intent.putExtra("adId", adId);
        intent.putExtra("adPackage", "http://127.0.0.1:18080/ad/landing");
        intent.putExtra("adImageUrl", "");
        intent.putExtra("adName", "Ad name");
        intent.putExtra("adDescription", "Ad description");
        intent.putExtra("adRating", "4");
        intent.putExtra("ratingCount", "321");
        intent.putExtra("adTitle", "Ad title");
        intent.putExtra("adAutoPlayFlag", "0");
        intent.putExtra("adType", adType);
        return intent;
    }

    /**
     * Sends the same extras to whichever host class is given. It then idles the main looper so the
     * fragment transaction and the first posted work have run before the test reads any views.
     */
    private static <T extends BaseActivity> T open(Class<T> host, Intent intent) {
        T activity = Robolectric.buildActivity(host, intent.setClass(RuntimeEnvironment.getApplication(), host))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null if no fragment is attached under that tag.
     */
    private static Frag_mediaplayer fragment(BaseActivity activity) {
        return (Frag_mediaplayer) activity.getSupportFragmentManager().findFragmentByTag("Frag_mediaplayer");
    }

    /**
     * Reads the router's toast overlay from the decor view. Null means no overlay is showing,
     * which the system-toast test checks for.
     */
    private static String toastText(BaseActivity activity) {
        View toast = activity.getWindow().getDecorView().findViewById(R.id.rocket_toast_view);
        return toast == null ? null : ((TextView) toast.findViewById(R.id.text)).getText().toString();
    }

    /** Waits for the server to hold the given number of views or clicks of the ad (reports run on a thread). */
    private static void awaitStat(String adId, String key, int expected) throws Exception {
        OkHttpClient client = new OkHttpClient();
        int seen = -1;
        // Polls up to 50 times, 100 ms apart, for about 5 s in all. seen starts at -1 so that even
        // an expected 0 needs one real read, and the last value read is the one asserted.
        for (int i = 0; i < 50 && seen != expected; i++) {
            try (okhttp3.Response response = client.newCall(new Request.Builder()
                    .url("http://127.0.0.1:18080/ad/stats?ad_id=" + adId).build()).execute()) {
                // The stats answer is a JSON object with one counter per key, such as views and
                // clicks.
                seen = new JSONObject(response.body().string()).getInt(key);
            }
            if (seen != expected) Thread.sleep(100);
        }
        assertEquals(key + " of " + adId, expected, seen);
    }

    @Test
    public void playsTheAdThenShowsCloseAndDetailAndReportsTheView() throws Exception {
        // A call in the wrong player state reports an error, as on a device (onResume comes before onPrepared).
        shadowOf(PlayerManager.getInstance().getMediaPlayer())
                .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-view", "1", MEDIA));
        Frag_mediaplayer frag = fragment(activity);
        assertEquals("Ad name", frag.nameText.getText().toString());
        assertEquals("Ad description", frag.descText.getText().toString());
        assertEquals("(321个评分)", frag.ratingText.getText().toString());
        assertEquals(4f, frag.ratingBar.getRating(), 0f);
        assertEquals(View.INVISIBLE, frag.closeButton.getVisibility());
        assertEquals(View.INVISIBLE, frag.bottomLayout.getVisibility());

        // Moving the clock drives playback and the countdown. After the second idle, 3500 ms in
        // all, the 3000 ms clip has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("1", frag.countdownText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("0", frag.countdownText.getText().toString());
        // When playback completes, the close button and bottom panel appear, the controls hide,
        // and the view is reported.
        assertEquals(View.VISIBLE, frag.closeButton.getVisibility());
        assertEquals(View.VISIBLE, frag.bottomLayout.getVisibility());
        assertEquals(View.INVISIBLE, frag.controlLayout.getVisibility());
        awaitStat("ad-view", "views", 1);

        // Close finishes the activity directly, with no confirmation.
        frag.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webAdDownloadTapOpensItsUrl() {
        // The rating extra is parsed as a fraction, so "4.5" fills four and a half stars.
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-web", "1", MEDIA).putExtra("adRating", "4.5"));
        assertEquals(4.5f, fragment(activity).ratingBar.getRating(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // For a type "1" ad, this button opens WebViewActivity with the adPackage URL and the ad
        // name. At 500 ms playback is not over, so close stays hidden.
        fragment(activity).downloadButton1.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/ad/landing", started.getStringExtra("url"));
        assertEquals("Ad name", started.getStringExtra("title"));
        assertFalse(fragment(activity).closeButton.isShown());
    }

    @Test
    public void packageAdDownloadTapReportsOneClickAndSaysSo() throws Exception {
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-apk", "2", MEDIA));
        // A type "2" ad reports a click and shows a toast. Since playback has not completed, no
        // view is reported.
        fragment(activity).downloadButton2.performClick();
        assertEquals("正在下载应用", toastText(activity));
        awaitStat("ad-apk", "clicks", 1);
        // Expecting 0 passes on the first read that returns 0, so this checks the count as it
        // stands now.
        awaitStat("ad-apk", "views", 0);
    }

    @Test
    public void unplayableMediaClosesTheScreenWithAMessage() {
        String broken = "http://127.0.0.1:18080/media/broken.mp4";
        // addException makes the shadow player throw when this URL is set as the data source. The
        // screen then finishes rather than showing the ad.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(broken)),
                new IOException("no media"));
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-broken", "1", broken));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheVisibleFragmentGoesThroughHandleBack() {
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-back", "1", MEDIA));
        Frag_mediaplayer frag = fragment(activity);
        // handleBack ignores back during a transition; the activity's own back would finish it.
        frag.transitionIdle = false;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        frag.transitionIdle = true;

        // With a second page on top, back returns to the ad and drops that page.
        PageNavigator.getInstance().navigate(activity, Frag_mediaplayer.class, DefaultFragment.class,
                activity.getConfig().getContainerId(), false, false, false, null, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Frag_mediaplayer", "DefaultFragment"), activity.getStack().getNames());
        // Back pops the top page and removes it from the fragment manager, so the ad becomes
        // visible again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Frag_mediaplayer"), activity.getStack().getNames());
        assertFalse(activity.isFinishing());
        assertTrue(frag.isVisible());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("DefaultFragment"));

        // With only the ad left on the stack, back falls through to the activity and finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsReachTheListenerWithTheirResult() {
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-perm", "1", MEDIA));
        List<Object> got = new ArrayList<>();
        String[] perms = { Manifest.permission.ACCESS_FINE_LOCATION };
        // ensurePermissions returns true when it sends a request. Its listener receives the
        // request code, an overall granted flag and one PermissionResult per permission, which the
        // test adds to got.
        assertTrue(fragment(activity).ensurePermissions(perms, (code, granted, results) -> {
            got.add(granted);
            got.addAll(results);
        }));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The denial is fed back through the activity, which passes it on to the fragment's
        // listener.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(2, got.size());
        assertEquals(false, got.get(0));
        PermissionResult result = (PermissionResult) got.get(1);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, result.permission);
        assertFalse(result.granted);
        assertTrue(result.neverAskAgain);

        // A permission the manifest does not declare is not asked for; the page says so.
        assertFalse(fragment(activity).ensurePermissions(new String[] { Manifest.permission.CAMERA },
                (code, granted, results) -> fail("no request expected")));
        assertEquals("请先在AndroidManifest.xml中注册全部权限:[android.permission.CAMERA]", toastText(activity));
    }

    @Test
    public void aSystemToastTakesTheOverlaysPlace() {
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-toast", "1", MEDIA));
        // showMessage shows its text in the router's overlay view, not in a system toast.
        fragment(activity).showMessage("overlay");
        assertEquals("overlay", toastText(activity));
        // A system toast replaces the overlay, so after five seconds of looper time the overlay
        // view is gone.
        ToastUtil.show("system");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(toastText(activity));
    }

    @Test
    public void configWithoutRoFragmentIsRefused() {
        AdVideoActivity activity = open(AdVideoActivity.class, adIntent("ad-config", "1", MEDIA));
        ActivityConfig config = new ActivityConfig();
        // A class that does not extend the router's fragment base is refused with that string
        // resource as the message.
        config.setFragments(new Class[] { String.class });
        try {
            activity.setConfig(config);
            fail("expected rocket_fragment_extend_error");
        } catch (RuntimeException e) {
            assertEquals(activity.getString(R.string.rocket_fragment_extend_error), e.getMessage());
        }
        // An empty list falls back to the default fragment.
        config.setFragments(new Class[0]);
        activity.setConfig(config);
        assertEquals(DefaultFragment.class, activity.getConfig().getFragments()[0]);
    }

    @Test
    public void globalWidgetListsTheFragmentStack() {
        WidgetHost activity = open(WidgetHost.class, adIntent("ad-widget", "1", MEDIA));
        // The widget exists only because WidgetHost turned on the global flag. Its routerView
        // shows the fragment stack, here just the ad page.
        RouterWidget widget = activity.findViewById(R.id.rocket_global_widget_view);
        assertNotNull(widget);
        assertEquals("Frag_mediaplayer", widget.routerView.getText().toString());
        // Tapping the ball opens the background panel. The switch button then changes the list to
        // the activity level, which starts with the host's class name.
        widget.ballView.performClick();
        assertEquals(View.VISIBLE, widget.bgLayout.getVisibility());
        widget.switchView.performClick();
        assertTrue(widget.routerView.getText().toString().startsWith("WidgetHost"));

        // after a long press the ball follows the finger across the widget
        widget.bgLayout.performClick();
        // A long press starts dragging, and the touch events that follow go in through the
        // activity's dispatchTouchEvent.
        widget.ballView.performLongClick();
        int[] at = new int[2];
        widget.getLocationInWindow(at);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + 100, at[1] + 200, 0));
        // The ball is centred on the finger: moving to 200 px below the widget's top sets
        // topMargin to 200 minus half the ball's height.
        assertEquals(200 - widget.ballLayout.getHeight() / 2,
                ((ViewGroup.MarginLayoutParams) widget.ballLayout.getLayoutParams()).topMargin);
    }
}
