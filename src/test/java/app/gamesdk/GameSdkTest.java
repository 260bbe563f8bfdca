/*
 * Checks the game SDK in the state the application's start leaves it, against a local HTTP server
 * that is both the SDK's backend and a record of what it received. Tests seed the server's cloud
 * config through http, wait with waitFor until looper work and HTTP calls settle, and read back
 * users, per-app stats and reported events through state. The cases cover init checks, cloud
 * config priority and reload timing, tourist and auth login with the once-a-day token refresh, the
 * game page's JS bridge, play history and the storage event. All tests share one server and the
 * SDK's static state, so a test that changes the config puts the seed back at its end.
 */
package app.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrodor.sdk.event.LogEvent;
import com.cmcm.cmgame.activity.BaseGameJs;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallazo.ke.R;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.Analytics;
import app.gamesdk.data.GameConfig;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.HttpUtils;
import app.gamesdk.util.PrefsUtils;
import sdk.account.api.AccountManager;

/** The game SDK as BaseApplication's start leaves it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    /**
     * Address of the local server; the SDK's AppInfo base URL and the game page URLs are expected
     * to start with it.
     */
    private static final String SERVER = "http://127.0.0.1:" + LocalServer.PORT;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Before the app starts: the server, serving its seed's cloud config (waits while another build's server holds the port). */
    @BeforeClass
    public static void startServer() throws Exception {
        // Uses the config POST as a probe after each start: an IOException means the server is not
        // answering yet, so it waits 1 s and retries. After 121 attempts (i from 0 to 120) it
        // rethrows.
        for (int i = 0; ; i++) {
            LocalServer.start();
            try {
                // Seed config: limit 3 at priority 1 and limit 1 at priority 2, so the SDK's fetch
                // at start reads 3.
                http("POST", "/xyx_sdk/cloud_config", config(3, 1));
                return;
            } catch (java.io.IOException other) {
                if (i == 120) throw other;
                Thread.sleep(1000);
            }
        }
    }

    @Test
    public void startInitialisesSdkWithSettingsAndInitRejectsEmptyAppIdOrBaseUrl() {
        assertTrue(CmGameSdk.sInitialized);
        assertSame(app, AppInfo.getContext());
        assertEquals(app.getString(R.string.game_app_id), AppInfo.getAppId());
        assertEquals(app.getString(R.string.base_url), CmGameSdk.getConfig().getBaseUrl());
        assertEquals(SERVER, AppInfo.getBaseUrl());

        // Each config leaves out only one of the two values, and each must fail with exactly its
        // own message.
        assertInitFails(new GameConfig("", SERVER), "you must supply app_id");
        assertInitFails(new GameConfig("x", ""), "you must supply base url");
    }

    /**
     * Expects init to throw IllegalArgumentException; reaching fail() means the config was
     * accepted.
     */
    private void assertInitFails(GameConfig config, String message) {
        try {
            CmGameSdk.init(app, config, null, false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void cloudConfigFromServerIsReadAndAChangedOneTakenOnReload() throws Exception {
        // The start's fetch; the lower priority number wins.
        waitFor(() -> !CloudScheduler.getInstance().hasGate() && CloudCaller.getLong(1, "game_exit", "limit", -1) == 3);

        // Raises the priority-1 limit on the server to 5; the SDK must not see it until a fetch is
        // due.
        http("POST", "/xyx_sdk/cloud_config", config(5, 1));
        // Not due yet: a screen-on within 30 minutes keeps the config.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // Gives any fetch the broadcast might have started half a second; the limit still reads 3.
        Thread.sleep(500);
        assertEquals(3, CloudCaller.getLong(1, "game_exit", "limit", -1));

        // 30 minutes later the next screen-on fetches it.
        PrefsUtils.putLong(CloudConfigManager.getCheckTimeKey(), System.currentTimeMillis() - 31 * 60_000L);
        // The check time now lies 31 minutes back, so this screen-on fetches again and the
        // priority-1 value, 5, wins.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> CloudCaller.getLong(1, "game_exit", "limit", -1) == 5);

        // A config entry without key_value fails the parse: the previous values stay.
        http("POST", "/xyx_sdk/cloud_config", "{\"data\":[{\"func_type\":1,\"section\":\"game_exit\",\"priority\":1}]}");
        // A check time of 0 makes the reload due at once; waiting for hasGate to turn false waits
        // for that fetch, as at the start of the test.
        PrefsUtils.putLong(CloudConfigManager.getCheckTimeKey(), 0L);
        CloudConfigManager.reloadOnEvent();
        waitFor(() -> !CloudScheduler.getInstance().hasGate());
        assertEquals(5, CloudCaller.getLong(1, "game_exit", "limit", -1));
        // Restores the seed config for the other tests that share the server.
        http("POST", "/xyx_sdk/cloud_config", config(3, 1));
    }

    /**
     * Builds two game_exit entries of func_type 1, priority 2 listed first; for example, config(5,
     * 1) gives priority 2 limit 1 and priority 1 limit 5, and CloudCaller reads 5.
     */
    private static String config(int first, int second) {
        return "{\"data\":[{\"func_type\":1,\"section\":\"game_exit\",\"priority\":2,\"key_value\":{\"limit\":" + second + "}},"
                + "{\"func_type\":1,\"section\":\"game_exit\",\"priority\":1,\"key_value\":{\"limit\":" + first + "}}]}";
    }

    @Test
    public void touristAndAuthLoginStoreUidAndTokenAndRefreshIsSentOncePerDay() throws Exception {
        // Waits for the start's own login and for no HTTP call to be running, so the reset below
        // does not race with it.
        waitFor(() -> AccountManager.getInstance().isLoggedIn() && idle());
        // A fresh install in a new process.
        AccountManager.getInstance().setUserInfo(null);
        // Clearing the SDK's preferences and sInitAccountTime makes initAccount run as on a fresh
        // install, with no stored account, so it logs in as a tourist.
        app.getSharedPreferences("cmgame_sdk", 0).edit().clear().commit();
        CmGameSdk.sInitAccountTime = 0;
        CmGameSdk.initAccount();
        // The last-refresh time is set once the login has finished, which is what this waits for.
        waitFor(() -> PrefsUtils.get("key_last_refresh_token", 0L) > 0 && idle());

        long uid = PrefsUtils.get("key_user_id_cache", 0L);
        String token = PrefsUtils.get("key_biz_token_cache", "");
        JsonObject user = serverUser(uid);
        assertEquals(token, user.get("token").getAsString());
        // The server's stats hold a count above zero for this app id.
        assertTrue(state().getAsJsonObject("stats").get(app.getString(R.string.game_app_id)).getAsInt() > 0);
        int refreshes = user.get("refreshCount").getAsInt();

        // A new process that kept only the restore payload: auth login, same account, new token.
        AccountManager.getInstance().setUserInfo(null);
        // Only the token cache is emptied; the stored uid is kept, and the login that follows
        // restores that account with a new token.
        PrefsUtils.put("key_biz_token_cache", "");
        CmGameSdk.sInitAccountTime = 0;
        CmGameSdk.initAccount();
        waitFor(() -> !PrefsUtils.get("key_biz_token_cache", "").isEmpty() && idle());
        String authToken = AccountManager.getInstance().getToken();
        assertEquals(uid, AccountManager.getInstance().getUid());
        assertNotEquals(token, authToken);
        assertEquals(authToken, serverUser(uid).get("token").getAsString());

        // The login counts as today's refresh.
        AccountManager.getInstance().refreshToken();
        waitFor(this::idle);
        assertEquals(refreshes, serverUser(uid).get("refreshCount").getAsInt());

        // Next day: one refresh goes out, a second the same day does not.
        PrefsUtils.put("key_last_refresh_token", System.currentTimeMillis() - 86_400_000L);
        // With the last refresh 86 400 000 ms (one day) back, this call reaches the server and
        // stores the new token. The next call finds today's time and sends nothing, so
        // refreshCount rises by exactly one.
        AccountManager.getInstance().refreshToken();
        waitFor(() -> !authToken.equals(PrefsUtils.get("key_biz_token_cache", "")) && idle());
        AccountManager.getInstance().refreshToken();
        waitFor(this::idle);
        user = serverUser(uid);
        assertEquals(refreshes + 1, user.get("refreshCount").getAsInt());
        assertEquals(user.get("token").getAsString(), AccountManager.getInstance().getToken());
        assertEquals(user.get("token").getAsString(), PrefsUtils.get("key_biz_token_cache", ""));

        // A refused refresh keeps the token, is retried on the next call and reported to the collector.
        PrefsUtils.put("key_last_refresh_token", System.currentTimeMillis() - 86_400_000L);
        // The server refuses this token, so the refresh fails; the failure is reported as a
        // gamemoneysdk_token_err event whose extra2 contains token invalid.
        AccountManager.getInstance().getUserInfo().setToken("revoked");
        AccountManager.getInstance().refreshToken();
        waitFor(() -> hasEvent("gamemoneysdk_token_err", "extra2", "token invalid"));
        assertEquals("revoked", AccountManager.getInstance().getToken());
        // The last-refresh time is still about a day old (more than an hour back), so the next
        // call will try again.
        assertTrue(PrefsUtils.get("key_last_refresh_token", 0L) < System.currentTimeMillis() - 3_600_000L);
    }

    /**
     * True when the SDK's shared HTTP client has no call running; combined with waitFor so that
     * server state is read only after requests finish.
     */
    private boolean idle() {
        return HttpUtils.client.dispatcher().runningCallsCount() == 0;
    }

    /**
     * Scans the server's users array for uid and fails with an AssertionError naming it when it is
     * absent.
     */
    private JsonObject serverUser(long uid) throws Exception {
        for (JsonElement u : state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uid").getAsLong() == uid) return u.getAsJsonObject();
        }
        throw new AssertionError("no user " + uid + " on the server");
    }

    @Test
    public void gamePageJsAnswersUserAndGamesAndOpensAGameById() {
        waitFor(() -> AccountManager.getInstance().isLoggedIn() && idle());
        BaseGameJs js = new BaseGameJs();
        JsonObject user = JsonParser.parseString(js.getUserInfo()).getAsJsonObject();
        assertEquals(AccountManager.getInstance().getToken(), user.get("token").getAsString());
        assertTrue(js.getGameList().contains("\"g_snake\""));
        assertEquals("贪吃蛇", js.getGameNameByID("g_snake"));
        assertEquals(app.getString(R.string.game_app_id),
                JsonParser.parseString(js.getDeviceInfo()).getAsJsonObject().get("app_id").getAsString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A known id opens the server's game page as the started activity's data,
        // SERVER/game/g_snake/index.html.
        js.openGameById("g_snake");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SERVER + "/game/g_snake/index.html", shadowOf(app).getNextStartedActivity().getDataString());
        // An id that is not in the game list shows the unsupported toast instead.
        js.openGameById("g_unknown");
        waitFor(() -> "暂不支持该游戏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playHistoryKeepsTheSixLatestPlaysOfAtLeastFiveSecondsNewestFirst() {
        // Plays under 5 s (g_snake at 4 and 3) are dropped. Newest first, the rest are g_2048 (6
        // s), g_runner, g_chess, g_jump, g_bubble, g_link, g_tetris and the older g_2048. Each
        // game appears once and only six are kept, so g_tetris, which passes at exactly 5 s, and
        // the older g_2048 fall off.
        String[][] plays = {{"g_2048", "10"}, {"g_snake", "4"}, {"g_tetris", "5"}, {"g_link", "60"}, {"g_bubble", "7"},
                {"g_jump", "8"}, {"g_chess", "9"}, {"g_runner", "20"}, {"g_snake", "3"}, {"g_2048", "6"}};
        for (String[] play : plays) {
            PlayHistory.recordPlay(play[0], Integer.parseInt(play[1]));
        }
        List<String> ids = new ArrayList<>();
        // fetchRecentGames answers through a callback, so the ids list is filled later and the
        // wait below is needed.
        PlayHistory.fetchRecentGames(games -> {
            for (GameInfo game : games) ids.add(game.getGameId());
        });
        waitFor(() -> !ids.isEmpty());
        assertEquals(List.of("g_2048", "g_runner", "g_chess", "g_jump", "g_bubble", "g_link"), ids);
    }

    @Test
    public void spaceInfoEventReachesTheCollector() throws Exception {
        // The SDK measures storage 8 s after init.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitFor(() -> hasEvent("gamemoneysdk_space_collect", "first_dir_num", "0"));
        JsonObject event = null;
        // Keeps the last matching event in the array, then checks its product, its channel and
        // that left_space_size was sent.
        for (JsonElement e : state().getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("table").getAsString().equals("gamemoneysdk_space_collect")) event = e.getAsJsonObject();
        }
        assertEquals("gamemoneysdk_public", event.get("product").getAsString());
        assertEquals(394, event.get("channel").getAsInt());
        assertTrue(event.getAsJsonObject("values").has("left_space_size"));
    }

    @Test
    public void anEventSentInAReleaseBuildLeavesAnalyticsDebugModeOff() {
        new LogEvent("gamemoneysdk_test").send();
        assertFalse(Analytics.isDebug());
    }

    /**
     * Finds an event with the given table whose values[key] contains value. Errors reading state
     * are rethrown as AssertionError, because waitFor's BooleanSupplier cannot throw checked
     * exceptions.
     */
    private static boolean hasEvent(String table, String key, String value) {
        try {
            for (JsonElement e : state().getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("table").getAsString().equals(table)
                        && event.getAsJsonObject("values").get(key).getAsString().contains(value)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Everything the server has recorded, as one JSON object; users, stats and events are read
     * from it.
     */
    private static JsonObject state() throws Exception {
        return JsonParser.parseString(http("GET", "/game_platform/state", null)).getAsJsonObject();
    }

    /**
     * A body, when given, is written as UTF-8 before the response is read. The response is
     * returned as text, and a refused connection or an error status surfaces as an IOException,
     * which is what startServer catches.
     */
    public static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // Polls for up to 20 s of real time, draining the main looper and sleeping 50 ms between
        // checks, so that both main-thread callbacks and background calls move forward.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
