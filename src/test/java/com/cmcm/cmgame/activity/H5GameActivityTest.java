/*
 * Robolectric tests of H5GameActivity, the host that loads a mini game's page from LocalServer.
 * startGame goes through CmGameSdk.startGameById, waits for the intent the SDK sends, checks its
 * target and data URL, and then builds the host from that same intent, so each test uses the real
 * launch path. leave presses back and, only when the cloud config has turned exit recommendations
 * on, taps "退出" in the dialog. The play time is then passed to the progress listener and, from
 * five seconds up, recorded in PlayHistory. get reads server state, and click finds a view by its
 * text and taps the nearest ancestor that has a listener.
 */
package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.gamesdk.GameSdkTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallazo.ke.R;
import com.zallazo.ke.activity.GameActivity;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.gamesdk.CloudConfigManager;
import app.gamesdk.CloudScheduler;
import app.gamesdk.CmGameSdk;
import app.gamesdk.GameSdkTest;
import app.gamesdk.PlayHistory;
import app.gamesdk.QuitGameListView;
import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.ui.FloatingButton;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.PrefsUtils;
import sdk.account.api.AccountManager;

/** The H5 game host: a game started by id opens in it, with the reward float, the JS interface and the exit report. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {
    private static final String SERVER = "http://127.0.0.1:" + LocalServer.PORT;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Starts the game by id as the page's openGameById does and opens the host from the intent it sends. */
    private static H5GameActivity startGame(String gameId) {
        // The launch intent may arrive after a delay, so it is polled for rather than read at
        // once.
        CmGameSdk.startGameById(gameId);
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the first non-null result is kept in the
        // one-element array, which also lets the lambda hand it out.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(H5GameActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(SERVER + "/game/" + gameId + "/index.html", started[0].getDataString());
        return Robolectric.buildActivity(H5GameActivity.class, started[0]).setup().get();
    }

    @Test
    public void aGameStartedByIdShowsItsPageWhoseJsInterfaceAnswersUserAndGameList() {
        // getUserInfo below includes the account token, so the test waits for the login first.
        waitFor(() -> AccountManager.getInstance().isLoggedIn());
        H5GameActivity host = startGame("g_2048");

        FrameLayout container = host.findViewById(R.id.cmgame_sdk_web_view_container);
        // The game's WebView is the container's first child.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals(SERVER + "/game/g_2048/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("2048", host.getGameName());
        assertNotNull(host.findViewById(R.id.fixed_menu));

        // The interface is fetched by the name it was registered under, "GameJs".
        BaseGameJs js = (BaseGameJs) shadowOf(webView).getJavascriptInterface("GameJs");
        // The list gives every game id in catalogue order, including the running one.
        assertEquals("[\"g_2048\",\"g_snake\",\"g_tetris\",\"g_link\",\"g_bubble\",\"g_jump\",\"g_chess\",\"g_runner\"]", js.getGameList());
        // The host app's user id with the platform account's token.
        assertEquals("{\"uid\":" + AppInfo.getUid() + ",\"token\":\"" + AccountManager.getInstance().getToken() + "\"}", js.getUserInfo());
        // The page the server serves for the game calls the interface by that name.
        assertTrue(get("/game/g_2048/index.html").contains("GameJs.getUserInfo()"));
    }

    @Test
    public void theFloatCountsGameTouchesAndLeavingReportsThePlayTimeAndRecordsThePlay() {
        // The list screen is created first so that its touch count and its timer flag can be
        // checked while the game runs.
        GameActivity list = Robolectric.buildActivity(GameActivity.class).setup().get();
        H5GameActivity host = startGame("g_snake");
        FloatingButton floatingButton = CmGameSdk.getStatsListener();
        // While the game is shown, the floating button is attached to the host's content view.
        assertSame(host.findViewById(android.R.id.content), floatingButton.getParent());

        // A down and up at the same point add exactly one entry to the list screen's clickTimes.
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, list.clickTimes.size());
        assertFalse(list.stopped);

        // Six seconds pass on Robolectric's clock, which is over the five-second mark that a play
        // needs to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        leave(host);
        // The list screen's progress callback stops its timer; the play is recorded and reported.
        assertTrue(list.stopped);
        assertTrue(host.isFinishing());
        // Leaving detaches the floating button from the host.
        assertNull(floatingButton.getParent());
        // The most recent play is the last entry of getRecentGames(6).
        assertEquals("g_snake", PlayHistory.getRecentGames(6).get(PlayHistory.getRecentGames(6).size() - 1).getGameId());
        // The pattern accepts a g_snake time of 5 to 9 or of any two or more digits, that is at
        // least 5 seconds. The report is sent in the background, so the server state is polled.
        waitFor(() -> get("/game_platform/state").matches("(?s).*\"play_times\":\\{[^}]*\"g_snake\":([5-9]|\\d\\d).*"));
    }

    @Test
    public void aPlayUnderFiveSecondsIsReportedButNotRecorded() {
        H5GameActivity host = startGame("g_tetris");
        // The value -1 makes a missing callback show up as a failed comparison.
        int[] reported = {-1};
        CmGameSdk.setProgressListener((gameId, seconds) -> reported[0] = seconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        leave(host);
        // Three seconds of clock time are reported as 3, even though the play is too short to be
        // recorded.
        assertEquals(3, reported[0]);
        for (com.cmcm.cmgame.bean.PlayGameBean played : PlayHistory.getRecentGames(6)) {
            assertFalse("g_tetris".equals(played.getGameId()));
        }
    }

    @Test
    public void withExitRecommendationsOnTheExitDialogListsTheOtherGamesAndATapStartsOne() throws Exception {
        // The config the server serves now is kept so that it can be restored.
        String served = GameSdkTest.http("GET", "/xyx_sdk/cloud_config", null);
        waitFor(() -> !CloudScheduler.getInstance().hasGate());
        // The posted config turns exit_recommend on in the game_exit section.
        GameSdkTest.http("POST", "/xyx_sdk/cloud_config",
                "{\"data\":[{\"func_type\":1,\"section\":\"game_exit\",\"priority\":1,\"key_value\":{\"exit_recommend\":true}}]}");
        try {
            // The stored check time is set to 0 before reloadOnEvent is called.
            PrefsUtils.putLong(CloudConfigManager.getCheckTimeKey(), 0L);
            CloudConfigManager.reloadOnEvent();
            // The test waits until the app itself reports that exit recommendations are enabled.
            waitFor(AppInfo::isExitRecommendEnabled);
        } finally {
            // Only the server copy is restored, even on failure, while the app keeps the enabled
            // flag it loaded. This is why leave reads AppInfo.isExitRecommendEnabled instead of
            // assuming the default.
            GameSdkTest.http("POST", "/xyx_sdk/cloud_config", served);
        }
        H5GameActivity host = startGame("g_jump");
        // With recommendations on, back opens the exit dialog instead of leaving the game.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isDialogShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The decor view is measured at up to 320 by 470 and then laid out, so the dialog's rows
        // are sized before click searches them.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());

        assertTrue(click(dialog, "俄罗斯方块"));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SERVER + "/game/g_tetris/index.html", started[0].getDataString());
        // Starting a recommended game dismisses the dialog.
        assertFalse(host.isDialogShowing());
        // The running game, 跳一跳, is not among the games the dialog offers.
        assertFalse(click(dialog, "跳一跳"));
    }

    @Test
    public void theExitListShownAgainWithOneGameHidesItsSecondRow() {
        // The view reads the catalogue's game info, so the test waits until that info has loaded.
        waitFor(() -> GameInfoLoader.getGameInfo("g_snake") != null);
        QuitGameListView list = new QuitGameListView(RuntimeEnvironment.getApplication());
        list.setShowData(List.of("g_2048", "g_snake"));
        // A second call with one game must hide the second row again rather than keep the row from
        // the earlier call.
        list.setShowData(List.of("g_tetris"));
        assertEquals(View.GONE, list.itemTwoLayout.getVisibility());
    }

    /** Back on the game page; where the cloud config turns exit recommendations on, "退出" in the exit dialog. */
    private static void leave(H5GameActivity host) {
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opens exactly when exit recommendations are on; otherwise back leaves the
        // game directly.
        assertEquals(AppInfo.isExitRecommendEnabled(), host.isDialogShowing());
        if (host.isDialogShowing()) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.getWindow().getDecorView(), "退出");
        }
    }

    private static boolean click(View view, String text) {
        // contentEquals compares the text as a CharSequence, so spanned text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The text or the row that holds it takes the tap.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            // The result is performClick's, which is true when a listener ran.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first, and the first matching view takes the tap.
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String get(String path) {
        // The stream is closed either way, and any failure is rethrown as an AssertionError. This
        // fails the test with its cause and lets waitFor's lambdas call get without checked
        // exceptions.
        try (InputStream in = new URL(SERVER + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
