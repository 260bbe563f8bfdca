/*
 * Static entry point of the game SDK. init validates the GameConfig, copies its fields into
 * AppInfo, and then starts cloud sync, analytics, image loading and storage setup in that order.
 * startGame throws if init never filled the contexts. initAccount is a separate step with a
 * 5-second debounce that requires init to have run; it starts login, stats reporting and device
 * info collection. Listener fields and AppInfo callbacks persist until clearCallback resets them.
 */
package app.gamesdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zallazo.ke.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import sdk.account.api.AccountManager;
import sdk.account.api.StatsReporter;
import app.gamesdk.common.log.LogFlusher;
import app.gamesdk.common.log.Logger;
import app.gamesdk.data.GameConfig;
import app.gamesdk.data.GameInfoLoader;
import com.belrodor.sdk.event.SpaceCollectEvent;
import app.gamesdk.ui.FloatingButton;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.ClickUtils;
import app.gamesdk.util.DeviceUtils;
import app.gamesdk.util.ImageInitializer;
import app.gamesdk.util.ListUtils;
import app.gamesdk.util.StorageManager;
import app.gamesdk.util.StringCipher;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用游戏 Sdk 入口
 */
public class CmGameSdk {
    /**
     * The static block fills this with a default config until init replaces it, so getConfig does
     * not return null before init.
     */
    public static GameConfig sConfig;
    /**
     * Set only at the end of init; initAccount refuses to run while it is false.
     */
    public static boolean sInitialized = false;

    /**
     * Time of the last accepted initAccount call, used to drop repeat calls made within 5 seconds.
     */
    public static long sInitAccountTime = 0L;


    @Nullable public static FloatingButton statsListener;

    static {
        sConfig = createDefaultConfig();
    }

    /**
     * 初始化 Sdk。
     */
    public static void init(Application app, GameConfig config, ImageLoader imageLoader, boolean isDebug) {
        // Both checks run before any state is touched, so a bad config throws
        // IllegalArgumentException and leaves AppInfo and sConfig as they were.
        if (TextUtils.isEmpty(config.getAppId())) {
            throw new IllegalArgumentException("you must supply app_id");
        }
        if (TextUtils.isEmpty(config.getBaseUrl())) {
            throw new IllegalArgumentException("you must supply base url");
        }

        // A wrapper whose getApplicationContext returns its base context, which is the Application
        // passed in, instead of delegating.
        ContextWrapper appContext = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this.getBaseContext();
            }
        };
        // The results are written back into config itself, so getConfig later returns these values
        // rather than the ones supplied.
        config.setAppId(StringCipher.decrypt(config.getAppId(), new char[]{}));
        AppInfo.setAppId(config.getAppId());
        config.setBaseUrl(StringCipher.decrypt(config.getBaseUrl(), new char[]{}));
        AppInfo.setBaseUrl(config.getBaseUrl());
        AppInfo.setAppContext(appContext);
        AppInfo.setDebug(isDebug);
        AppInfo.setLocale(config.getLocale());
        AppInfo.setUserToken(config.getUserToken());
        AppInfo.setDeviceId(config.getDeviceId());
        AppInfo.setChannel(config.getChannel());
        AppInfo.setApplication(app);
        AppInfo.setImageLoader(imageLoader);
        AppInfo.setUid(config.getUid());
        AppInfo.setRegion(config.getRegion());
        AppInfo.setUploadLimit(config.getUploadLimit());
        AppInfo.setStatsUrl(config.getStatsUrl());
        AppInfo.setLogLevel(config.getLogLevel());
        AppInfo.setRetentionDays(config.getRetentionDays());
        AppInfo.setPayUrl(config.getPayUrl());
        // AppInfo is filled before cloud sync starts because CloudConfigManager reads the context
        // and channel from it.
        sConfig = config;
        sInitialized = true;
        // 启动云控
        CloudConfigManager.startCloudSync();
        LogFlusher.flush();
        Logger.info("gamesdk_start", "initCmGameSdk version: " + CmGameSdk.getVersion());
        // A failure in analytics setup is logged and swallowed so the rest of init still runs.
        try {
            // 初始化Infoc
            InfocReporter.initInfoc(app);
        } catch (Exception e) {
            Logger.warn("gamesdk_start", "initCmGameSdk Infoc initialize exception: " + e.getMessage());
        }

        // Runs after setAppContext because it reads AppInfo.getAppContext.
        initImageLoader();
        // 收集下空间信息
        SpaceCollectEvent.collectSpaceInfo(app);
        // 持有Data目录
        StorageManager.getInstance().setDataDir(app.getApplicationInfo().dataDir);
    }

    public static void startGame(GameInfo gameInfo) {
        // Throws IllegalStateException when either context is missing, as happens before init.
        if (AppInfo.getAppContext() == null || AppInfo.getContext() == null) {
            Logger.error("gamesdk_start", "initCmGameSdk failed, check");
            throw new IllegalStateException("initCmGameSdk failed, check");
        }
        // Account state is reset and the token refreshed before every launch.
        AccountManager.getInstance().resetState();
        AccountManager.getInstance().refreshToken();
        ClickUtils.launch(gameInfo, null);
    }

    public static void setProgressListener(ProgressCallback progressListener) {
        AppInfo.setProgressCallback(progressListener);
    }

    public static void setStatsListener(FloatingButton listener) {
        statsListener = listener;
    }

    public static void startGameById(String gameId) {
        // Looks up a single id. The callback starts the first returned game, or shows a toast when
        // the loader returns nothing.
        List<String> ids = new ArrayList<>();
        ids.add(gameId);
        GameInfoLoader.load(ids, new GameInfoLoader.GameListCallback() {
            @Override
            public void onLoaded(List<GameInfo> gameInfoList) {
                if (ListUtils.isNotEmpty(gameInfoList)) {
                    startGame(gameInfoList.get(0));
                } else {
                    Context context = AppInfo.getContext();
                    Toast.makeText(context, context.getString(R.string.cmgame_sdk_not_support_game), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static List<GameInfo> getGameInfoList() {
        return GameInfoLoader.getGameInfoList();
    }

    public static GameInfo getGameInfoById(String gameId) {
        return GameInfoLoader.getGameInfo(gameId);
    }

    public static void initImageLoader() {
        ImageInitializer.init(AppInfo.getAppContext());
    }

    public static GameConfig getConfig() {
        return sConfig;
    }

    @Nullable
    public static FloatingButton getStatsListener() {
        return statsListener;
    }

    public static String getVersion() {
        return AppInfo.getSdkVersion();
    }

    public static GameConfig createDefaultConfig() {
        GameConfig config = new GameConfig();
        config.addInterceptor(new GameConfig.CacheInterceptor());
        config.addInterceptor(new GameConfig.LoggingInterceptor());
        return config;
    }

    // 初始化账号系统, 请确认 CmGameSdk.init 已经调用后再调用此方法
    public static void initAccount() {
        if (!sInitialized) {
            Logger.warn("gamesdk_start", "please call[init Account] after init");
        } else {

            long curTime = System.currentTimeMillis();
            // Example: with sInitAccountTime at 0, a call at t=100000 proceeds and stores 100000.
            // A later call at 103000 sees a 3000 ms gap, which is under 5000, and returns.
            if (curTime > 0 && curTime - sInitAccountTime < 5000) {
                Logger.info("gamesdk_start", "initCmGameAccount repeat called and curTime: " + curTime + " sInitAccountTime: " + sInitAccountTime);
                return;
            }
            sInitAccountTime = curTime;
            Logger.info("gamesdk_start", "initCmGameAccount right");

            AccountManager.getInstance().login(new AccountCallback() {
                @Override
                public void onResult(Boolean success, String message) {
                    // success is auto-unboxed, so the callback must pass a non-null Boolean.
                    if (success) {
                        AccountManager.getInstance().refreshToken();
                    }
                }
            });

            startStatsReport();
            // 获取设备信息
            DeviceUtils.initDeviceInfo();
        }
    }

    public static void startStatsReport() {
        // Reads sConfig, so after init it reports with the app id that init stored.
        StatsReporter.start(sConfig.getAppId(), sConfig.getStatsKey());
        StatsReporter.startReport();
    }

    public static void clearCallback() {
        // Drops the message, progress and stats listeners so the objects the caller registered are
        // no longer held here.
        AppInfo.setMessageCallback(null);
        AppInfo.setProgressCallback(null);
        statsListener = null;
    }
}
