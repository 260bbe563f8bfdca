package com.zallazo.ke;

import android.app.Application;
import android.os.Looper;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.pangolin.empower.EPConfig;

import org.robolectric.Robolectric;

import app.bridge.AccessApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiTarget;
import app.bridge.FilePermissionChecker;
import app.bridge.FileService;
import app.bridge.FileServiceImpl;
import app.bridge.GetSavedFileListApi;
import app.bridge.ReadDirHandler;
import app.bridge.SandboxApiWrapper;
import app.bridge.SandboxAppApiRuntime;
import app.host.bridge.init.AppbrandInitializer;
import app.miniapp.ad.model.AdDepend;
import app.miniapp.ad.model.AdRequest;
import app.miniapp.ad.model.VideoAdHandler;
import app.miniapp.base.service.model.HostActionData;
import d.appbrand.host.sync.handler.SyncDataHandler;
import d.appbrand.option.data.SyncDataProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the mini-app engine (a host program that is not in the project) with Robolectric as the Android host: starts a
 * mini-app as the engine does (its context, sandbox folder, services, and the API table the engine builds the JS API
 * handlers of app/bridge into), then sends each handler JSON requests as the mini-app's JS would and prints the answers.
 * Not a test (Surefire skips the name); the tests drive the handlers through it.
 * Run: mvn -q test-compile exec:exec@miniapp
 */
public class MiniAppEngine implements ApiTarget {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public final AppbrandContext context;
    public final SandboxAppApiRuntime runtime = new SandboxAppApiRuntime();
    /** The mini-app's sandbox folder: user/ and temp/ (its files), pkg/ (its code package). */
    public final File sandbox;
    /** All the JS side heard (answers and events), in order. */
    public final List<ApiInvokeInfo> events = new ArrayList<>();
    private final List<ApiInvokeInfo> heard = new ArrayList<>();

    private MiniAppEngine(Application app, String appId, boolean isGame) {
        context = new AppbrandContext(app, new AppbrandContext.AppInfo(appId, isGame ? "Demo mini-game" : "Demo mini-app", "current", isGame,
                Arrays.asList("pages/index", "pages/detail")));
        sandbox = new File(app.getFilesDir(), "miniapp/" + appId);
        for (String folder : new String[]{"user", "temp", "pkg"}) new File(sandbox, folder).mkdirs();
    }

    /** Starts the mini-app appId: its context and services, then the API table. */
    public static MiniAppEngine start(Application app, String appId) {
        return start(app, appId, false);
    }

    /** Starts the mini-app (or mini-game) appId: its context and services, then the API table. */
    public static MiniAppEngine start(Application app, String appId, boolean isGame) {
        MiniAppEngine engine = new MiniAppEngine(app, appId, isGame);
        AppbrandContext.init(engine.context);
        engine.startServices();
        engine.buildApiTable();
        return engine;
    }

    private void startServices() {
        context.register(FilePermissionChecker.class, new FilePermissionChecker(sandbox));
        context.register(FileService.class, new FileServiceImpl());
    }

    /** The sandbox APIs, each handler built once with the runtime and its table entry. */
    private void buildApiTable() {
        runtime.register(new GetSavedFileListApi(runtime, new ApiInfoEntity("getSavedFileList")));
        runtime.register(new ReadDirHandler(runtime, new ApiInfoEntity("readDir")));
        runtime.register(new SandboxApiWrapper(runtime, new ApiInfoEntity("copyFile")));
        runtime.register(new AccessApiHandler(runtime, new ApiInfoEntity("access")));
    }

    /**
     * The host's side, as the engine starts it: the host's initializer made from its config, run in the
     * main process, then its essential depend and its optional depends (ads, sync-data handlers).
     */
    public static AppbrandInitializer startHost(Application app, EPConfig config) {
        AppbrandInitializer initializer = new AppbrandInitializer(config);
        initializer.init(app, app.getPackageName(), true);
        return initializer;
    }

    /** A sync-data ask of the engine, answered by the host's handler of that type. */
    public static HostActionData askHost(AppbrandInitializer initializer, String type) {
        SyncDataProvider provider = initializer.createOptionDepend().get(SyncDataProvider.class);
        for (SyncDataHandler handler : provider.createSyncHostDataHandlerList()) {
            if (handler.getType().equals(type)) return handler.action(null);
        }
        throw new AssertionError("no host handler " + type);
    }

    /** The page of a mini-game that hosts its rewarded video (the engine's game page). */
    public static class GamePage implements VideoAdHandler.Callback {
        public final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        public int shown;
        public int closed;

        @Override public FragmentActivity getActivity() { return activity; }
        @Override public void onAdShown() { shown++; }
        @Override public void onAdClosed() { closed++; }
    }

    /** The JS side's next video-ad state event (the main looper run until it comes). */
    public JSONObject videoAdState() throws Exception {
        List<String> bus = context.getEventBus().events;
        for (int i = 0; i < 500 && bus.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String event = bus.remove(0);
        return new JSONObject(event.substring(event.indexOf('{')));
    }

    /** Puts a file in the sandbox (path relative to the sandbox folder). */
    public File put(String path, String text) throws IOException {
        File file = new File(sandbox, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A call from the JS side through the runtime: the answer under the API's name, waited for if it comes late. */
    public JSONObject call(String api, String params) {
        synchronized (heard) {
            heard.clear();
        }
        runtime.dispatch(new ApiInvokeInfo(this, api, params));
        return await(api);
    }

    /** The next invocation the JS side hears under this name (up to 5 s, the main looper run meanwhile). */
    public JSONObject await(String name) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (heard) {
                for (ApiInvokeInfo info : heard) {
                    if (info.getApiName().equals(name)) {
                        heard.remove(info);
                        return info.getParams();
                    }
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no answer to " + name);
    }

    @Override
    public void dispatch(ApiInvokeInfo invokeInfo) {
        synchronized (heard) {
            heard.add(invokeInfo);
            events.add(invokeInfo);
        }
    }

    private static void print(String api, String params, Object answer) {
        System.out.println(api + " " + params + "\n  -> " + answer);
    }

    private void show(String api, String params) {
        print(api, params, call(api, params));
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            MiniAppEngine engine = start(RuntimeEnvironment.getApplication(), "tt0001");
            sandboxFiles(engine);
            host(RuntimeEnvironment.getApplication());
        }

        /** A mini-game on the host's depends: the host's app info, its common request params, a rewarded video. */
        private static void host(Application app) throws Exception {
            MiniAppEngine game = start(app, "ttgame01", true);
            EPConfig config = new EPConfig();
            config.appId = "tt-host-7";
            config.appName = "Zallazo";
            config.hostAppName = "Zallazo";
            config.channel = "local";
            config.versionCode = "1";
            config.gameScheme = "zallazo://minigame";
            config.excitingVideoId = "reward-code-1";
            config.applogInitConfig = "local";
            AppbrandInitializer initializer = startHost(app, config);
            System.out.println("essential depend: app info " + initializer.createEssentialDepend().getAppInfo());
            System.out.println("getNetCommonParams -> " + askHost(initializer, "getNetCommonParams"));
            AdDepend ads = initializer.createOptionDepend().get(AdDepend.class);
            ads.init();
            GamePage page = new GamePage();
            VideoAdHandler video = ads.createVideoAdHandler(page);
            video.onCreateVideoAd(new AdRequest("create", "adunit-1", "{}"));
            System.out.println("onCreateVideoAd -> onVideoAdStateChange " + game.videoAdState());
            System.out.println("onOperateVideoAd show: " + video.onOperateVideoAd(new AdRequest("show", "adunit-1", "{}")));
            System.out.println("  -> onVideoAdStateChange " + game.videoAdState());
        }

        private static void sandboxFiles(MiniAppEngine engine) throws IOException {
            engine.put("user/notes.txt", "first note");
            engine.put("user/photos/cat.png", "png bytes");
            engine.put("pkg/pages/index.js", "Page({})");
            engine.show("getSavedFileList", "{}");
            engine.show("readDir", "{\"dirPath\":\"ttfile://user\"}");
            engine.show("copyFile", "{\"srcPath\":\"ttfile://user/notes.txt\",\"destPath\":\"ttfile://temp/notes-copy.txt\"}");
            System.out.println("  copy at its destination: " + new File(engine.sandbox, "temp/notes-copy.txt").isFile());
            engine.show("readDir", "{\"dirPath\":\"ttfile://temp\"}");
            engine.show("access", "{\"path\":\"pages/index.js\"}");
            engine.show("copyFile", "{\"srcPath\":\"ttfile://user/notes.txt\"}");
            engine.show("readDir", "{\"dirPath\":\"/data\"}");
            engine.show("readDir", "{\"dirPath\":\"ttfile://user/../../..\"}");
            engine.show("copyFile", "{\"srcPath\":\"ttfile://user/gone.txt\",\"destPath\":\"ttfile://temp/gone.txt\"}");
            engine.show("access", "{\"path\":\"ttfile://user/gone.txt\"}");
        }
    }
}
