/*
 * Starts a MiniAppEngine and then the host side through MiniAppEngine.startHost with an EPConfig,
 * and checks what the returned AppbrandInitializer's depends give back: app info, the network
 * common params and a rewarded-video handler. The first test uses a game engine and a set app id,
 * and plays a video from create to close. The second uses the placeholder ids and a mini-app
 * without a game to show how the ids are replaced and how video errors reach the engine's video ad
 * state, read through videoAdState.
 */
package app.host.bridge.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.bytedance.pangolin.empower.EPConfig;
import com.zallazo.ke.MiniAppEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.empower.bridge.LaunchConfig;
import app.miniapp.ad.model.AdDepend;
import app.miniapp.ad.model.AdRequest;
import app.miniapp.ad.model.VideoAdHandler;
import d.appbrand.host.info.AppInfo;
import d.c.a.a;

@RunWith(RobolectricTestRunner.class)
public class AppbrandInitializerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fills every EPConfig field the host reads; only appId differs between the tests, and
     * hideShareMenu is set separately where it is needed.
     */
    private static EPConfig config(String appId) {
        EPConfig config = new EPConfig();
        config.appId = appId;
        config.appName = "Zallazo";
        config.hostAppName = "Zallazo";
        config.channel = "local";
        config.versionCode = "7";
        config.gameScheme = "zallazo://minigame";
        config.excitingVideoId = "reward-code-1";
        config.applogInitConfig = "local";
        return config;
    }

    @Test
    public void theHostsDependsAnswerTheEngineAndPlayARewardedVideoToItsEnd() throws Exception {
        // The extra true starts ttgame01 as a game, unlike the second test's mini-app, which has
        // no code id for its ad slot.
        MiniAppEngine game = MiniAppEngine.start(app, "ttgame01", true);
        AppbrandInitializer initializer = MiniAppEngine.startHost(app, config("tt-host-7"));
        assertEquals(app, LaunchConfig.INSTANCE.application);

        AppInfo info = initializer.createEssentialDepend().getAppInfo();
        assertEquals("tt-host-7", info.appId);
        // Extra 1008 carries the gameScheme from the config.
        assertEquals("zallazo://minigame", info.extras.get(1008));
        assertEquals(a.getDeviceId(), info.deviceId);
        assertFalse(info.deviceId.isEmpty());

        // askHost calls the named host method and returns its answer; the params come back as a
        // JSONObject under netCommonParams, with aid equal to the appId.
        JSONObject params = (JSONObject) MiniAppEngine.askHost(initializer, "getNetCommonParams").get("netCommonParams");
        assertEquals(a.getDeviceId(), params.getString("device_id"));
        assertEquals(Build.MODEL, params.getString("device_type"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), params.getString("os_api"));
        assertEquals("tt-host-7", params.getString("aid"));

        AdDepend ads = initializer.createOptionDepend().get(AdDepend.class);
        // Both tests call init before creating a video handler.
        ads.init();
        MiniAppEngine.GamePage page = new MiniAppEngine.GamePage();
        VideoAdHandler video = ads.createVideoAdHandler(page);
        // create with an ad unit loads the ad, so the engine's state becomes loaded. show then
        // plays it to the end: the state becomes close with 30000 ms watched, and the page counts
        // one show and one close.
        assertTrue(video.onCreateVideoAd(new AdRequest("create", "adunit-1", "{}")));
        assertEquals("loaded", game.videoAdState().getString("state"));
        assertTrue(video.onOperateVideoAd(new AdRequest("show", "adunit-1", "{}")));
        JSONObject close = game.videoAdState();
        assertEquals("close", close.getString("state"));
        assertEquals(30000, close.getJSONObject("data").getLong("watchedTime"));
        assertEquals(1, page.shown);
        assertEquals(1, page.closed);
        assertFalse(video.isShowingVideo());
    }

    @Test
    public void placeholderIdsHiddenShareAndVideoErrors() throws Exception {
        MiniAppEngine miniApp = MiniAppEngine.start(app, "tt0001");
        EPConfig config = config("YOUR_APP_ID");
        config.hideShareMenu = true;
        AppbrandInitializer initializer = MiniAppEngine.startHost(app, config);
        AppInfo info = initializer.createEssentialDepend().getAppInfo();
        assertEquals("YOUR_TEST_APP_ID", info.appId);
        // With hideShareMenu set, extra 1010 reads "0".
        assertEquals("0", info.extras.get(1010));
        JSONObject params = (JSONObject) MiniAppEngine.askHost(initializer, "getNetCommonParams").get("netCommonParams");
        assertEquals("YOUR_AID", params.getString("aid"));

        AdDepend ads = initializer.createOptionDepend().get(AdDepend.class);
        ads.init();
        VideoAdHandler video = ads.createVideoAdHandler(new MiniAppEngine.GamePage());
        // no ad unit: an error state, the call left to the engine
        assertFalse(video.onCreateVideoAd(new AdRequest("create", "", "{}")));
        assertEquals("error", miniApp.videoAdState().getString("state"));
        // nothing loaded yet: no show
        assertFalse(video.onOperateVideoAd(new AdRequest("show", "adunit-1", "{}")));
        // a mini-app (no game) has no code id for its slot: the ad SDK's error, mapped
        assertTrue(video.onOperateVideoAd(new AdRequest("load", "adunit-1", "{}")));
        JSONObject error = miniApp.videoAdState();
        // The ad SDK's failure reaches the engine as errCode 1001, with the SDK's own code and
        // text joined in errMsg.
        assertEquals(1001, error.getJSONObject("data").getInt("errCode"));
        assertEquals("40004:empty code id", error.getJSONObject("data").getString("errMsg"));
    }
}
