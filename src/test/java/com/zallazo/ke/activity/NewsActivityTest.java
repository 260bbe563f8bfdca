/*
 * Robolectric test of the news reading screen, run against the local server started before each
 * test. open builds an intent with the page URL and a reward URL that carries the user and news
 * ids, both rooted at the base_url string resource. Server answers arrive on worker threads.
 * waitFor therefore alternates real sleeps with advancing the main looper's clock until a
 * condition holds. The single test follows one item through its first reward, a repeat visit, a
 * second user and destruction by the system.
 */
package com.zallazo.ke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zallazo.ke.R;
import com.zallazo.ke.server.LocalServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void server() {
        LocalServer.start();
    }

    private static NewsActivity open(String userId, String newsId) {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // userId and newsId are concatenated into the query without encoding, so they must be
        // plain tokens such as "41" and "n-100".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("url", base + "news/page.html")
                .putExtra("httpUrl", base + "news/reward?user_id=" + userId + "&news_id=" + newsId);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the worker threads' answers have arrived. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms of real time so worker threads can answer, then advances the
        // simulated clock by 20 ms so timed progress steps also run. It stops after 250 rounds,
        // about five seconds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // silently.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void unrewardedNewsRunsProgressWaitsForScrollThenRewardsOnce() throws Exception {
        NewsActivity activity = open("41", "n-100");
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        // Besides the progress flow, the screen's web view must refuse mixed HTTP content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        waitFor(() -> progress.getProgress() > 0);

        // stops at 80 until the page has been scrolled half a screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After 20 simulated seconds the bar is held at 80 rather than finishing. No toast has
        // appeared, so no reward has been given yet.
        assertEquals(80, progress.getProgress());
        assertNull(ShadowToast.getLatestToast());

        // Scrolls one pixel past half the view's height, the smallest offset that is more than
        // half a screen.
        activity.webView.scrollTo(0, activity.webView.getHeight() / 2 + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(100, progress.getProgress());
        // The reward toast follows a server answer, so it is awaited, and exactly one must appear.
        waitFor(() -> ShadowToast.shownToastCount() == 1);

        // a second visit: the server has rewarded this item, the screen shows ic_il and runs nothing
        NewsActivity again = open("41", "n-100");
        ImageView image = again.findViewById(R.id.image);
        // The image is only set once the server's answer arrives, hence the wait before checking
        // which drawable it is.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(R.drawable.ic_il, shadowOf(image.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Twenty simulated seconds later the bar is still at 0, and the toast count still at 1
        // shows no second reward.
        assertEquals(0, ((ProgressBar) again.findViewById(R.id.progressBar)).getProgress());
        assertEquals(1, ShadowToast.shownToastCount());

        // the item is rewarded per user: another user still gets the progress
        NewsActivity other = open("42", "n-100");
        ProgressBar otherProgress = other.findViewById(R.id.progressBar);
        waitFor(() -> otherProgress.getProgress() > 0);

        // destroyed without back or up (by the system), the progress loop stops with it
        other.onDestroy();
        // Records the value right after destruction. Five more simulated seconds must leave it
        // unchanged.
        int at = otherProgress.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(at, otherProgress.getProgress());
    }
}
