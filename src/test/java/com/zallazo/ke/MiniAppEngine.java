/*
 * Stands in for the engine that hosts a mini-app, so its JS API handlers can be driven on the JVM.
 * start builds the context and sandbox folders, registers the services the handlers look up, then
 * registers one handler per API name in the runtime. A JS call is an ApiInvokeInfo sent to the
 * runtime with this engine as its target; answers come back through dispatch into the heard list,
 * and await polls that list by name while running the main looper. Run exercises file, host,
 * native, render and routing APIs in turn, and last a mini-game with the host's ad and sync-data
 * depends.
 */
package com.zallazo.ke;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.autotest.AutoTestManager;
import com.tt.miniapp.util.RenderSnapShotManager;
import com.tt.miniapphost.AppbrandContext;
import com.zallazo.ke.application.BaseApplication;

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
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.pangolin.empower.EPConfig;

import org.robolectric.Robolectric;

import app.bridge.AccessApiHandler;
import app.bridge.ApiCallHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiTarget;
import app.bridge.AppContextApi;
import app.bridge.BaseTask;
import app.bridge.ContextApiHandler;
import app.bridge.CreateAudioInstanceHandler;
import app.bridge.DebugTask;
import app.bridge.DeviceInfoProvider;
import app.bridge.DxppAdStatusApi;
import app.bridge.FeatureSupportApi;
import app.bridge.FilePermissionChecker;
import app.bridge.FileService;
import app.bridge.FileServiceImpl;
import app.bridge.GenericApi;
import app.bridge.GetSavedFileListApi;
import app.bridge.GetScaleHandler;
import app.bridge.HostInfoProvider;
import app.bridge.InternalStorageQuota;
import app.bridge.LifecycleApi;
import app.bridge.LifecycleManager;
import app.bridge.LoginApi;
import app.bridge.LoginService;
import app.bridge.LoginServiceImpl;
import app.bridge.PageEvent;
import app.bridge.PageEventDispatcher;
import app.bridge.ReadDirHandler;
import app.bridge.RemoveTextAreaHandler;
import app.bridge.RouteTask;
import app.bridge.SandboxApiInvoker;
import app.bridge.SandboxApiWrapper;
import app.bridge.SandboxAppApiRuntime;
import app.bridge.SandboxRuntimeApi;
import app.bridge.SaveLogApi;
import app.bridge.SessionInfoApi;
import app.bridge.ShowToastApi;
import app.bridge.SnapshotReadyHandler;
import app.bridge.StayPageHandler;
import app.bridge.StopCameraFrameHandler;
import app.bridge.SubscribeMessageHandler;
import app.bridge.SystemInfoSyncApi;
import app.bridge.TaskEvent;
import app.bridge.TokenManager;
import app.bridge.TokenManagerImpl;
import app.bridge.UploadTaskApiImpl;
import app.bridge.UploadTaskManager;
import app.map.MapView;
import app.sdk.core.user.UserState;
import app.sdk.core.user.UserStateManager;
import app.services.ApiContext;
import platform.core.media.view.camera.CameraComponent;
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

    /**
     * Handed to AppbrandContext.init in start and used as the registry the handlers' services are
     * looked up in.
     */
    public final AppbrandContext context;
    /**
     * One runtime per engine; buildApiTable fills it and every call, send and await goes through
     * it.
     */
    public final SandboxAppApiRuntime runtime = new SandboxAppApiRuntime();
    /** The current page's render, with the native views the page put over it. */
    public final WebViewManager.Render render = new WebViewManager.Render();
    public final PageEventDispatcher pageEvents = new PageEventDispatcher();
    /** The mini-app's sandbox folder: user/ and temp/ (its files), pkg/ (its code package). */
    public final File sandbox;
    /**
     * Answers the runtime delivered and no await has claimed yet; guarded by its own monitor
     * because dispatch may be called off the test thread.
     */
    private final List<ApiInvokeInfo> heard = new ArrayList<>();

    private MiniAppEngine(Application app, String appId, boolean isGame) {
        context = new AppbrandContext(app, new AppbrandContext.AppInfo(appId, isGame ? "Demo mini-game" : "Demo mini-app", "current", isGame,
                Arrays.asList("pages/index", "pages/detail")));
        // For appId tt0001 the folder is <files dir>/miniapp/tt0001, so each started mini-app has
        // its own sandbox.
        sandbox = new File(app.getFilesDir(), "miniapp/" + appId);
        // mkdirs just returns false when a folder already exists, so starting the same appId twice
        // keeps its files.
        for (String folder : new String[]{"user", "temp", "pkg"}) new File(sandbox, folder).mkdirs();
    }

    /** Starts the mini-app appId: its context and services, then the API table. */
    public static MiniAppEngine start(Application app, String appId) {
        return start(app, appId, false);
    }

    /** Starts the mini-app (or mini-game) appId: its context and services, then the API table. */
    public static MiniAppEngine start(Application app, String appId, boolean isGame) {
        MiniAppEngine engine = new MiniAppEngine(app, appId, isGame);
        // init runs before any service or handler is made, so whatever reaches the context through
        // AppbrandContext sees this engine's; a later start replaces it.
        AppbrandContext.init(engine.context);
        engine.startServices();
        engine.buildApiTable();
        return engine;
    }

    private void startServices() {
        context.register(FilePermissionChecker.class, new FilePermissionChecker(sandbox));
        context.register(FileService.class, new FileServiceImpl());
        context.register(DeviceInfoProvider.class, new DeviceInfoProvider());
        context.register(HostInfoProvider.class, new HostInfoProvider());
        context.register(TokenManager.class, new TokenManagerImpl());
        context.register(LoginService.class, new LoginServiceImpl(runtime));
        context.register(LifecycleManager.class, new LifecycleManager());
        context.register(UploadTaskManager.class, new UploadTaskManager());
        context.register(RenderSnapShotManager.class, new RenderSnapShotManager());
        context.register(AutoTestManager.class, new AutoTestManager());
        DebugTask hostTask = new DebugTask(runtime);
        // The host task is started before it is registered, so the APIs that hand it reports find
        // it running.
        hostTask.onStart(new TaskEvent());
        context.register(BaseTask.class, hostTask);
        // No one has signed in to the mini-app yet.
        UserStateManager.setUserState(new UserState(null));
        // The handler is given the dispatcher itself, which keeps the waiting and applied lists
        // enginePieces reads.
        pageEvents.register(new StayPageHandler(pageEvents));
    }

    /** The sandbox APIs, each handler built once with the runtime and its table entry. */
    private void buildApiTable() {
        // Each ApiInfoEntity name is the key a call(api, ...) is matched to, and the name the
        // answer comes back under for await.
        runtime.register(new GetSavedFileListApi(runtime, new ApiInfoEntity("getSavedFileList")));
        runtime.register(new ReadDirHandler(runtime, new ApiInfoEntity("readDir")));
        runtime.register(new SandboxApiWrapper(runtime, new ApiInfoEntity("copyFile")));
        runtime.register(new AccessApiHandler(runtime, new ApiInfoEntity("access")));
        runtime.register(new ApiCallHandler(runtime, new ApiInfoEntity("getHostInfo")));
        runtime.register(new LoginApi(runtime, new ApiInfoEntity("login")));
        runtime.register(new SessionInfoApi(runtime, new ApiInfoEntity("getSessionInfo")));
        runtime.register(new LifecycleApi(runtime, new ApiInfoEntity("lifecycle")));
        runtime.register(new UploadTaskApiImpl(runtime, new ApiInfoEntity("operateUploadTask")));
        runtime.register(new SubscribeMessageHandler(new ApiContext(runtime, new ApiInfoEntity("requestSubscribeMessage"))));
        runtime.register(new DxppAdStatusApi(runtime, new ApiInfoEntity("unsubscribeAdDownloadStatus")));
        runtime.register(new FeatureSupportApi(runtime, new ApiInfoEntity("reportEvent")));
        runtime.register(new GenericApi(runtime, new ApiInfoEntity("genericApi")));
        runtime.register(new SandboxApiInvoker(runtime, new ApiInfoEntity("sandboxApiInvoker")));
        runtime.register(new SandboxRuntimeApi(runtime, new ApiInfoEntity("sandboxRuntimeApi")));
        runtime.register(new AppContextApi(new ApiContext(runtime, new ApiInfoEntity("appContextApi"))));
        runtime.register(new ContextApiHandler(new ApiContext(runtime, new ApiInfoEntity("contextApiHandler"))));
    }

    /** Puts the page's native views over it as the page's components ask: a map, a camera, a text area. */
    public void showNativeViews() {
        // Ids 1, 2 and 3 are the ones renderApis asks for: 1 is a map at zoom 16, 2 a camera, 3 a
        // text area.
        render.getNativeViewManager().addView(1, new MapView(context.getApplicationContext(), 16f));
        render.getNativeViewManager().addView(2, new CameraComponent(context.getApplicationContext()));
        render.getNativeViewManager().addView(3, new EditText(context.getApplicationContext()));
    }

    /**
     * The host's side, as the engine starts it: the host's initializer made from its config, run in the
     * main process, then its essential depend and its optional depends (ads, sync-data handlers).
     */
    public static AppbrandInitializer startHost(Application app, EPConfig config) {
        AppbrandInitializer initializer = new AppbrandInitializer(config);
        // The third argument marks this as the main process.
        initializer.init(app, app.getPackageName(), true);
        return initializer;
    }

    /** A sync-data ask of the engine, answered by the host's handler of that type. */
    public static HostActionData askHost(AppbrandInitializer initializer, String type) {
        // Only the first handler whose type matches answers, given null data; with none, the
        // AssertionError ends the run.
        SyncDataProvider provider = initializer.createOptionDepend().get(SyncDataProvider.class);
        for (SyncDataHandler handler : provider.createSyncHostDataHandlerList()) {
            if (handler.getType().equals(type)) return handler.action(null);
        }
        throw new AssertionError("no host handler " + type);
    }

    /** The page of a mini-game that hosts its rewarded video (the engine's game page). */
    public static class GamePage implements VideoAdHandler.Callback {
        /**
         * A real FragmentActivity set up by Robolectric, since the video-ad handler is given this
         * page and shows through its activity.
         */
        public final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        /**
         * Counted by the ad callbacks, once per show and once per close.
         */
        public int shown;
        public int closed;

        @Override public FragmentActivity getActivity() { return activity; }
        @Override public void onAdShown() { shown++; }
        @Override public void onAdClosed() { closed++; }
    }

    /** The JS side's next video-ad state event (the main looper run until it comes). */
    public JSONObject videoAdState() throws Exception {
        List<String> bus = context.getEventBus().events;
        // Up to 500 rounds of looper idle plus 10 ms sleep, so at least about 5 s; if no event
        // arrived by then, remove(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 500 && bus.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Events are taken oldest first and removed, so each call returns the next one.
        String event = bus.remove(0);
        // Whatever precedes the first brace is dropped and the rest is parsed as the state object.
        return new JSONObject(event.substring(event.indexOf('{')));
    }

    /** Puts a file in the sandbox (path relative to the sandbox folder). */
    public File put(String path, String text) throws IOException {
        File file = new File(sandbox, path);
        // Creates missing parent folders, so put("user/photos/cat.png", ...) also makes
        // user/photos; an existing file is overwritten with the UTF-8 bytes.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A call from the JS side through the runtime: the answer under the API's name, waited for if it comes late. */
    public JSONObject call(String api, String params) {
        send(api, params);
        // Waits under the API's own name; an answer sent under another name, such as an event,
        // stays in heard for a later await.
        return await(api);
    }

    /** A call from the JS side through the runtime, not waiting for its answer. */
    public void send(String api, String params) {
        // Passing this engine as the target is how the runtime's answer reaches dispatch below.
        runtime.dispatch(new ApiInvokeInfo(this, api, params));
    }

    /** The next invocation the JS side hears under this name (up to 5 s, the main looper run meanwhile). */
    public JSONObject await(String name) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Idle runs everything posted to the main looper, so answers a handler posts to the
            // main thread arrive before the list is checked.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (heard) {
                for (ApiInvokeInfo info : heard) {
                    if (info.getApiName().equals(name)) {
                        // Removing during the loop is fine only because the method returns at
                        // once; only the first match is taken, and later ones with the same name
                        // wait for the next await.
                        heard.remove(info);
                        return info.getParams();
                    }
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again rather than cleared; polling goes on until the 5
                // s deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Any API that never answers, unknown names included, ends the run here.
        throw new AssertionError("no answer to " + name);
    }

    @Override
    public void dispatch(ApiInvokeInfo invokeInfo) {
        synchronized (heard) {
            heard.add(invokeInfo);
        }
    }

    private static void print(String api, String params, Object answer) {
        System.out.println(api + " " + params + "\n  -> " + answer);
    }

    private void show(String api, String params) {
        // Blocks until the answer comes, so the calls in Run are answered and printed in order.
        print(api, params, call(api, params));
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            // One sandbox and context, appId tt0001, shared by every step below; the later steps
            // see files and state the earlier ones left.
            MiniAppEngine engine = start(RuntimeEnvironment.getApplication(), "tt0001");
            sandboxFiles(engine);
            hostApis(engine);
            nativeApis(engine);
            renderApis(engine);
            enginePieces(engine);
            // Last, because starting the mini-game calls AppbrandContext.init again and replaces
            // tt0001's context.
            host(RuntimeEnvironment.getApplication());
        }

        /** A mini-game on the host's depends: the host's app info, its common request params, a rewarded video. */
        private static void host(Application app) throws Exception {
            // Started before the host so the game's context is the latest one init was given;
            // videoAdState reads this engine's event bus.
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
            // The ad depend is initialised before a video-ad handler is made from it.
            ads.init();
            GamePage page = new GamePage();
            VideoAdHandler video = ads.createVideoAdHandler(page);
            video.onCreateVideoAd(new AdRequest("create", "adunit-1", "{}"));
            // Creating the ad should put one state event on the game's bus; videoAdState waits for
            // it.
            System.out.println("onCreateVideoAd -> onVideoAdStateChange " + game.videoAdState());
            System.out.println("onOperateVideoAd show: " + video.onOperateVideoAd(new AdRequest("show", "adunit-1", "{}")));
            // Showing the ad gives a second state event, read the same way.
            System.out.println("  -> onVideoAdStateChange " + game.videoAdState());
        }

        private static void sandboxFiles(MiniAppEngine engine) throws IOException {
            engine.put("user/notes.txt", "first note");
            engine.put("user/photos/cat.png", "png bytes");
            engine.put("pkg/pages/index.js", "Page({})");
            // The three files put above give getSavedFileList and readDir something to list: one
            // file, one folder under user/, and the package file.
            engine.show("getSavedFileList", "{}");
            engine.show("readDir", "{\"dirPath\":\"ttfile://user\"}");
            engine.show("copyFile", "{\"srcPath\":\"ttfile://user/notes.txt\",\"destPath\":\"ttfile://temp/notes-copy.txt\"}");
            // Checked on disk, independent of what the answer said.
            System.out.println("  copy at its destination: " + new File(engine.sandbox, "temp/notes-copy.txt").isFile());
            engine.show("readDir", "{\"dirPath\":\"ttfile://temp\"}");
            engine.show("access", "{\"path\":\"pages/index.js\"}");
            // The remaining calls are the edge cases: copyFile without destPath, readDir outside
            // the sandbox and through .. segments, and a copy and access of a file that does not
            // exist.
            engine.show("copyFile", "{\"srcPath\":\"ttfile://user/notes.txt\"}");
            engine.show("readDir", "{\"dirPath\":\"/data\"}");
            engine.show("readDir", "{\"dirPath\":\"ttfile://user/../../..\"}");
            engine.show("copyFile", "{\"srcPath\":\"ttfile://user/gone.txt\",\"destPath\":\"ttfile://temp/gone.txt\"}");
            engine.show("access", "{\"path\":\"ttfile://user/gone.txt\"}");
        }

        /** The APIs the host and its services answer: device and host info, sign-in and session, tasks. */
        private static void hostApis(MiniAppEngine engine) {
            engine.show("getHostInfo", "{}");
            engine.show("getSessionInfo", "{\"needSession\":true}");
            // Asked first with no signed-in user.
            engine.show("login", "{}");
            // The host's user signs in (as the app's login does), then the mini-app's login takes that user.
            ((BaseApplication) engine.context.getApplicationContext()).device.setUser_id(1001);
            engine.show("login", "{}");
            engine.show("getSessionInfo", "{\"needSession\":true}");
            engine.show("getHostInfo", "{}");
            // Sent without waiting, since the lifecycle answer only comes after onStarted below;
            // call would wait for nothing.
            engine.send("lifecycle", "{}");
            engine.context.getService(LifecycleManager.class).onStarted();
            print("lifecycle", "{} (answered when the mini-app has started)", engine.await("lifecycle"));
            engine.show("operateUploadTask", "{\"uploadTaskId\":7,\"operationType\":\"abort\"}");
            // Without uploadTaskId the same abort has no task to name.
            engine.show("operateUploadTask", "{\"operationType\":\"abort\"}");
            engine.show("requestSubscribeMessage", "{\"tmplIds\":[\"tmpl_news\",\"tmpl_reward\"]}");
            // An empty template list against the two-template call above.
            engine.show("requestSubscribeMessage", "{\"tmplIds\":[]}");
            engine.show("unsubscribeAdDownloadStatus", "{\"adId\":42,\"downloadUrl\":\"https://example.com/app.apk\",\"packageName\":\"com.example.game\"}");
            // Besides its own answer, which show already consumed, the call also produces an event
            // named onDxppAdStatusChange, awaited here.
            print("onDxppAdStatusChange", "(event)", engine.await("onDxppAdStatusChange"));
            engine.show("reportEvent", "{\"name\":\"tap_start\",\"category\":\"game\",\"count\":2}");
            // Shows whether reportEvent handed its report to the DebugTask registered as the host
            // task.
            System.out.println("  reports the host task was handed: " + ((DebugTask) engine.context.getService(BaseTask.class)).received.size());
            // noSuchApi has no table entry, so it only passes if the runtime still answers under
            // that name; otherwise await throws after 5 s.
            for (String api : new String[]{"genericApi", "sandboxApiInvoker", "sandboxRuntimeApi", "appContextApi", "contextApiHandler", "noSuchApi"}) {
                engine.show(api, "{}");
            }
        }

        /** The native, synchronous and older asynchronous APIs, each built per call as the engine does. */
        private static void nativeApis(MiniAppEngine engine) throws Exception {
            // Built per call with the context and answered through a callback instead of the
            // runtime.
            new ShowToastApi(engine.context).invoke("{\"title\":\"Saved\",\"duration\":1000}",
                    result -> print("showToast", "{\"title\":\"Saved\",\"duration\":1000}", result));
            // The toast is shown on the main looper, so it is idled before ShadowToast reads it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("  toast on screen: " + ShadowToast.getTextOfLatestToast());
            print("getSystemInfoSync", "{}", new SystemInfoSyncApi("{}").getName());
            print("saveLog", "{\"firstFrame\":1234}", new SaveLogApi("{\"firstFrame\":1234}").getName());
            System.out.println("  recorded: " + engine.context.getService(AutoTestManager.class).events);
            for (int i = 0; i < 2; i++) {
                // Two instances, ids 100 and 101, each answering through its own callback with its
                // id.
                new CreateAudioInstanceHandler("{}", 100 + i, (id, answer) -> print("createAudioInstance", "{} #" + id, answer)).handle();
            }
        }

        /** The render-side APIs of the current page's native views. */
        private static void renderApis(MiniAppEngine engine) {
            engine.showNativeViews();
            // Id 1 is the map, so this asks a real map for its scale; id 2 below is the camera,
            // not a map.
            print("getScale", "{\"mapId\":1}", new GetScaleHandler(engine.render, "{\"mapId\":1}", 1).handle());
            print("getScale", "{\"mapId\":2}", new GetScaleHandler(engine.render, "{\"mapId\":2}", 2).handle());
            // A null render is the case of a page whose render is gone.
            print("getScale", "{\"mapId\":1} without a render", new GetScaleHandler(null, "{\"mapId\":1}", 3).handle());
            print("stopCameraFrame", "{\"cameraId\":2}", new StopCameraFrameHandler(engine.render, "{\"cameraId\":2}", 4).handle());
            // framing tells whether the stop call took effect on the camera itself.
            System.out.println("  camera still sends frames: " + ((CameraComponent) engine.render.getNativeViewManager().getView(2)).framing);
            // Without cameraId no view is named.
            print("stopCameraFrame", "{}", new StopCameraFrameHandler(engine.render, "{}", 5).handle());
            print("removeTextArea", "{\"inputId\":3}", new RemoveTextAreaHandler(engine.render, "{\"inputId\":3}", 6).handle());
            // Idle before the check, so anything the handler posted to the main thread has run.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("  text area left: " + engine.render.getNativeViewManager().getView(3));
            print("snapshotReady", "{}", new SnapshotReadyHandler(engine.render, "{}", 7).handle());
            System.out.println("  snapshot shown: " + engine.context.getService(RenderSnapShotManager.class).ready);
        }

        /** Page events, storage limits and page routes. */
        private static void enginePieces(MiniAppEngine engine) {
            PageEvent leave = new PageEvent("stay_page");
            // The first dispatch happens before the user confirmed, so the event is expected to
            // wait rather than be applied.
            System.out.println("stay_page handled at once: " + engine.pageEvents.dispatch(leave) + ", waiting for the user: " + engine.pageEvents.waiting.size());
            // The same event object is sent again, now confirmed, to move it from waiting to
            // applied.
            leave.confirmed = true;
            System.out.println("stay_page confirmed, handled: " + engine.pageEvents.dispatch(leave) + ", applied: " + engine.pageEvents.applied.size());
            InternalStorageQuota storage = new InternalStorageQuota();
            print("setStorage", "level=3", storage.setStorage("level", "3"));
            // The values land in the preferences file named tma_i_storage_ plus the app id,
            // tma_i_storage_tt0001 here; mode 0 is MODE_PRIVATE.
            System.out.println("  stored: " + engine.context.getApplicationContext().getSharedPreferences("tma_i_storage_" + engine.context.getAppId(), 0).getAll());
            // new char[1 << 20] is 1,048,576 NUL chars, each turned into 'x', a value of about 1
            // MB to test the storage limit.
            print("setStorage", "big=1 MB", storage.setStorage("big", new String(new char[1 << 20]).replace('\0', 'x')));
            // pages/detail is in the page list the context was built with, so the query id=5 goes
            // to a known page.
            new RouteTask("navigateTo", "pages/detail?id=5", 2, (status, message) -> print("navigateTo", "pages/detail?id=5", status + " " + message)).execute();
            // pages/gone is not in that list, for the failing route.
            new RouteTask("navigateTo", "pages/gone", 2, (status, message) -> print("navigateTo", "pages/gone", status + " " + message)).execute();
        }
    }
}
