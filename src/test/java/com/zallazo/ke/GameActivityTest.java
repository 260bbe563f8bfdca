/*
 * Drives the mini-game screen and its fragment version against the local server. The game SDK's
 * floating button, from CmGameSdk.getStatsListener, stands in for the game page: tests attach it,
 * make it visible and send it touch events, which feed the screen's tap timer and round count.
 * Time moves by idling the main looper in slices of at most 100 ms while the choreographer is
 * paused, so animation frames and ticks follow the fake clock. waitFor mixes this with real sleeps
 * so that server answers can arrive. Score uploads, the daily limit, the stop rule and the
 * sixth-round reward are each checked through fields read straight off the activity or fragment.
 */
package com.zallazo.ke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallazo.ke.activity.GameActivity;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.fragment.GameFragment;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import app.devicelogin.DownloadUtils;
import app.gamesdk.CmGameSdk;
import app.gamesdk.ui.FloatingButton;

/** The mini-game screen (and its fragment version): its game list, and the red-packet timer on the float the game page shows. */
@RunWith(RobolectricTestRunner.class)
// GameActivity and GameFragment time ticks and taps with System.currentTimeMillis: instrumented, it reads Robolectric's clock.
@Config(instrumentedPackages = {"com.zallazo.ke.activity.", "com.zallazo.ke.fragment."})
public class GameActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Opens the screen for a logged-in user; the game page then shows the float the screen handed to the SDK. */
    private GameActivity open(int userId) {
        // Animation frames wait for the clock (by default Robolectric runs them at once, moving the clock on).
        ShadowChoreographer.setPaused(true);
        ((BaseApplication) RuntimeEnvironment.getApplication()).device.setUser_id(userId);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().visible().get();
        showFloat(activity);
        // The red-packet animation loads its composition asynchronously, so the tests start only
        // once it has loaded.
        waitFor(() -> activity.packetAnimation.getComposition() != null);
        return activity;
    }

    private static void showFloat(Activity gamePage) {
        // Ties the float to the page it is given: the activity itself here, or the host activity
        // in the fragment test.
        CmGameSdk.getStatsListener().attach(gamePage);
        // Robolectric's window manager keeps the window hidden; the float's Chronometer ticks only in a shown one.
        CmGameSdk.getStatsListener().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    private static void touchGame(int action) {
        CmGameSdk.getStatsListener().dispatchGameTouch(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Lets the screen live on for ms, in steps of at most 100 ms. */
    private static void idle(long ms) {
        // Each slice runs the work posted inside it before the clock moves on. For example, 250 ms
        // runs as 100, 100 and 50.
        for (long left = ms; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
        }
    }

    /** Taps the game at uneven intervals until the round is counted, then waits for the server's answer. */
    private static void playRound(GameActivity activity) {
        // Rounds are counted by circleCount. While the count is below six, the wait ends when
        // score is no longer "88" or when limitReached is set.
        playRound(() -> activity.circleCount);
        // From the sixth round on, no server answer is waited for.
        if (activity.circleCount < 6) {
            waitFor(() -> !"88".equals(activity.score) || activity.limitReached);
        }
    }

    // Taps once per pass, then idles until the round counter moves or the pass's wait runs out,
    // and fails after 100 taps. The waits are uneven on purpose, because four equal intervals stop
    // the timer.
    private static void playRound(IntSupplier round) {
        int start = round.getAsInt();
        for (int i = 0; round.getAsInt() == start; i++) {
            assertTrue("round never ends", i < 100);
            touchGame(MotionEvent.ACTION_DOWN);
            touchGame(MotionEvent.ACTION_UP);
            // The wait lasts 20 + (i % 3) * 3 slices: 2.0 s, 2.3 s and 2.6 s for i = 0, 1 and 2,
            // then the cycle repeats.
            for (int t = 0; t < 20 + (i % 3) * 3 && round.getAsInt() == start; t++) {
                idle(100);
            }
        }
    }

    @Test
    public void opensWithTheGameListAndARoundOfPlayUploadsTheScore() {
        GameActivity activity = open(10001);
        waitFor(() -> texts(activity.findViewById(R.id.cmgame_sdk_game_view_id)).contains("2048"));

        playRound(activity);
        assertEquals(1, activity.circleCount);
        // The reward text appears after a delay, and the progress hint later still. After 500 ms
        // it reads "+10", and after 1000 ms more the hint reads "2/6".
        idle(500);
        assertEquals("+10", activity.rewardText.getText().toString());
        idle(1000);
        assertEquals("2/6", activity.hintText.getText().toString());
    }

    @Test
    public void theDaysLimitAnswerShowsTheLimitMessage() throws Exception {
        // Thirty uploads signed like the app's go straight to the server for user 10004, so the
        // round played next gets the limit answer.
        for (int i = 0; i < 30; i++) {
            upload(10004);
        }
        GameActivity activity = open(10004);
        playRound(activity);
        idle(3000);
        assertTrue(activity.limitReached);
        assertEquals("奖励已上限", activity.hintText.getText().toString());
    }

    @Test
    public void twentySecondsWithoutTapsOrFourEqualTapIntervalsStopTheTimer() {
        GameActivity activity = open(10005);
        // One tap starts the timer. At 19 s it is still ticking; at 21 s, more than 20 s with no
        // taps, it has stopped, and its tick count stays the same for the next 10 s.
        touchGame(MotionEvent.ACTION_DOWN);
        touchGame(MotionEvent.ACTION_UP);
        idle(19_000);
        assertFalse(activity.stopped);
        assertTrue(activity.tickCount > 0);
        idle(2000);
        assertTrue(activity.stopped);
        int ticks = activity.tickCount;
        idle(10_000);
        assertEquals(ticks, activity.tickCount);

        // Five taps exactly 1500 ms apart make four equal intervals. Afterwards the timer is
        // stopped and its ticks no longer move.
        for (int i = 0; i < 5; i++) {
            touchGame(MotionEvent.ACTION_DOWN);
            touchGame(MotionEvent.ACTION_UP);
            idle(1500);
        }
        assertTrue(activity.stopped);
        ticks = activity.tickCount;
        idle(10_000);
        assertEquals(ticks, activity.tickCount);
    }

    @Test
    public void theSixthRoundsEggPlaysTheRewardVideoAndItsRewardSubmitsTheScore() {
        GameActivity activity = open(10006);
        for (int round = 0; round < 6; round++) {
            playRound(activity);
            idle(1500);
        }
        assertEquals(6, activity.circleCount);

        FloatingButton floatView = CmGameSdk.getStatsListener();
        // A tap on the float after six rounds shows the loading dialog. The reward toast then sets
        // rewardReady and closes the dialog.
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.loadingDialog.isShowing());
        waitFor(() -> "恭喜获得50金币".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.rewardReady);
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void underAThemeWithoutAnActionBarTheScreenOpensAndCloses() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        // The theme is set before setup so that onCreate runs under a theme without an action bar.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        controller.setup().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void theFragmentVersionOpensWithTheGameListAndARoundUploadsTheScore() {
        // Same setup as open, except that the fragment sits in a plain AppCompatActivity and the
        // float is attached to that host.
        ShadowChoreographer.setPaused(true);
        ((BaseApplication) RuntimeEnvironment.getApplication()).device.setUser_id(10002);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        GameFragment fragment = new GameFragment();
        // commitNow attaches the fragment at once, so its view exists for the waits that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        showFloat(host);
        waitFor(() -> texts(fragment.getView().findViewById(R.id.game_view)).contains("2048"));

        playRound(() -> fragment.round);
        waitFor(() -> "10".equals(fragment.rewardAmount));
        idle(1500);
        assertEquals("2/6", fragment.countText.getText().toString());
    }

    /** An upload the way the app signs it, straight to the server. */
    private static void upload(int userId) throws Exception {
        // The signature is the SHA-256 hex of app_key, the end time and the user id joined by ':'.
        // Start and end are the same moment, and circle is 1.
        long end = System.currentTimeMillis();
        String sign = DownloadUtils.sha256Hex(RuntimeEnvironment.getApplication().getString(R.string.app_key) + ":" + end + ":" + userId);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LocalServer.PORT + "/api/score/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("user_id=" + userId + "&end_time=" + end + "&circle=1&sign=" + sign + "&start_time=" + end + "&type=1")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Only a 200 answer counts as an accepted upload.
        assertEquals(200, c.getResponseCode());
    }

    // Collects the text of every TextView in the subtree, depth first, and ignores all other
    // views. It is used to find a game title in the game list.
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits in real time (for the server) while the screen lives on at 10 ms a step. */
    static void waitFor(BooleanSupplier condition) {
        // Tries up to 1000 times. Each try moves the fake clock 10 ms and sleeps 20 ms of real
        // time, so the wait fails after roughly 20 s of real time.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) fail("timed out");
            // A frame at a time: the main thread's answers wait behind the next layout pass.
            idle(10);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
