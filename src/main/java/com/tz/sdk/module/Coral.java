/*
 * Connects the coral ad source to the SDK engine through IADModule. init starts TMSDKContext with
 * a server address read from manifest meta-data or from built-in defaults, schedules a task that
 * copies the GUID into the engine config, and starts AdManager with a shared CoralH5Listener.
 * loadAd builds an ADRequest worker, optionally chained after a LoginRequest, and runs it through
 * ThreadUtil. buildView rewraps a container's single child so that the ad object stored as the
 * extra can bind to it. init must run first, because it sets mContext and mCoralH5Listener, which
 * the other methods use.
 */
package com.tz.sdk.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.ad.loader.coral.login.CoralErrorCode;
import app.ad.loader.coral.login.LoginRequest;
import app.ad.request.ADRequest;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.TMSDKContext;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ScheduledRunnable;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import ad.core.AdManager;
import vendor.ads.client.core.ad.entity.NativeAdItem;
import ad.banner.CoralSplashRenderer;
import ad.banner.ListAdLoader;
import ad.banner.AltListAdLoader;
import ad.banner.CoralBannerRenderer;

import sdkcore.coral.callback.web.h5.listener.CoralH5Listener;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 珊瑚广告模块
 *
 * @see IADModule
 */
public final class Coral implements IADModule<CoralAD, CoralADListener> {

    /**
     * Set only by init. buildView uses it to create the wrapper views, and onConfigChanged passes
     * it to TMSDKContext.
     */
    public Context mContext;
    /**
     * Fallback server for non-test mode, used when CORAL_SERVER meta-data is missing or blank, or
     * when the package lookup fails.
     */
    public final String mOnlineServer = "mazu.3g.qq.com";
    /**
     * Fallback server for test mode, used when CORAL_TEST_SERVER meta-data is missing or blank, or
     * when the package lookup fails.
     */
    public final String mTestServer = "mazutest.3g.qq.com";
    /**
     * Created in init and shared: AdManager.init receives it, and loadAd hands it to every
     * non-null listener. It stays null if TMSDKContext.init fails.
     */
    public CoralH5Listener mCoralH5Listener;

    @Override
    public ADModuleError init(Context context, ADEngineConfig engineConfig) {
        mContext = context;
        // Applied here at start-up; onConfigChanged applies it again when the config changes.
        TMSDKContext.setTMSDKLogEnable(engineConfig.isLogEnabled());
        boolean success = TMSDKContext.init(mContext, new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                String server;
                try {
                    ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(
                            mContext.getPackageName(), PackageManager.GET_META_DATA);
                    // metaData is null when the manifest declares no meta-data, so both values
                    // become null and the defaults are used.
                    String online = ai.metaData == null ? null : ai.metaData.getString("CORAL_SERVER");
                    String test = ai.metaData == null ? null : ai.metaData.getString("CORAL_TEST_SERVER");

                    // Test mode reads CORAL_TEST_SERVER and otherwise reads CORAL_SERVER. Values
                    // are trimmed, and a null or whitespace-only value falls back to the built-in
                    // default. For example, "  host  " yields "host", while "   " yields the
                    // default.
                    if (engineConfig.isForTest()) {
                        if (test == null || test.trim().length() == 0) {
                            server = mTestServer;
                        } else {
                            server = test.trim();
                        }
                    } else {
                        if (online == null || online.trim().length() == 0) {
                            server = mOnlineServer;
                        } else {
                            server = online.trim();
                        }
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // A failed package lookup leaves no meta-data to read, so the same
                    // test-or-online default is chosen directly.
                    e.printStackTrace();
                    LogUtil.debug("TZSDK_Coral_getServerAddress",
                            e.getLocalizedMessage(), true);
                    if (engineConfig.isForTest()) {
                        server = mTestServer;
                    } else {
                        server = mOnlineServer;
                    }
                }

                LogUtil.debug("TZSDK_Coral_getServerAddress",
                        "Sever = " + server, true);

                return server;
            }
        });
        // On failure init stops here, so auto-connection, the GUID lookup and AdManager are never
        // set up, and mCoralH5Listener stays null.
        if (!success) return ADModuleError.MODULE_INIT_FAILED.name("珊瑚");

        TMSDKContext.setAutoConnectionSwitch(mContext, engineConfig.isAllowAutoNetworkSwitch());
        // 获取guid
        ThreadUtil.doScheduledWork(new ScheduledRunnable() {
            @Override
            public void run() {
                try {
                    // An empty or null GUID is turned into a NullPointerException so that it
                    // shares the catch path. Only a non-empty GUID is stored in the config and
                    // reaches finish(false); in every other case the attempt just logs.
                    String guid = TMSDKContext.getGUID();
                    if (TextUtils.isEmpty(guid)) throw new NullPointerException();
                    engineConfig.setUuid(guid);
                    finish(false);
                    LogUtil.debug("TZSDK_Coral_init",
                            "guid is :" + engineConfig.getUuid(), false);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    LogUtil.debug("TZSDK_Coral_init",
                            "guid is null", true);
                }
            }
        }, 1, 5, TimeUnit.SECONDS);

        // Must exist before AdManager.init, which receives it, and before loadAd, which passes it
        // to listeners.
        mCoralH5Listener = new CoralH5Listener(mContext);
        // 初始化广告SDK
        AdManager.init(
                TMSDKContext.getApplicationContext(),
                mCoralH5Listener,
                TMSDKContext.getCoinProductId());

        return ADModuleError.MODULE_OK;
    }

    @Override
    public void onConfigChanged(ADEngineConfig config) {
        // A null config is ignored, which leaves the previous log and auto-connection settings in
        // place.
        if (config == null) return;
        TMSDKContext.setTMSDKLogEnable(config.isLogEnabled());
        TMSDKContext.setAutoConnectionSwitch(mContext, config.isAllowAutoNetworkSwitch());
    }

    @Override
    public void loadAd(@NonNull Context context,
                       @NonNull ADType type,
                       int adCount,
                       int width,
                       int height,
                       boolean onepass,
                       boolean supportDeepLink,
                       HashMap<String, Object> args,
                       CoralADListener listener) {

        // Ends up as either a single ad-request worker or a chain that starts with a login worker.
        // It is submitted exactly once, through ThreadUtil.doWork at the end.
        BaseWorker worker;
        if (listener != null) {
            listener.setCoralH5Listener(mCoralH5Listener);
        }
        // 先登录，再请求广告
        if (onepass) {
            // 参数错误
            if (args == null) {
                // With onepass the login needs task_type from args, so missing args fail at once
                // with code 2001 and nothing is queued.
                CoralErrorCode error = new CoralErrorCode(2001);
                LogUtil.error("TZSDK_Coral_loadAd",
                        error.toString(), false);
                if (listener != null) listener.onAdFailed(error);
                return;
            }

            Object oTaskType = args.get("task_type");
            int taskType = -1;
            if (oTaskType != null) {
                try {
                    // task_type may be any object, but its string form must parse as an int. For
                    // example, Integer 5 or "5" gives 5, while "five" throws and resets the value
                    // to -1.
                    taskType = Integer.parseInt(String.valueOf(oTaskType));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogUtil.debug("TZSDK_Coral_loadAd",
                            e.getLocalizedMessage(), true);
                    taskType = -1;
                }
            }

            // -1 marks a missing or unparsable task_type, and an explicit -1 is treated the same
            // way. All three fail with code 3101.
            if (taskType == -1) {
                CoralErrorCode error = new CoralErrorCode(3101);
                LogUtil.error("TZSDK_Coral_loadAd",
                        error.toString(), false);
                if (listener != null) listener.onAdFailed(error);
                return;
            }

            Object oAccountId = args.get("account_id");
            // A missing account_id or login_key becomes an empty string rather than null; any
            // other value is used in its string form.
            String accountId = oAccountId == null ? "" : String.valueOf(oAccountId);
            Object oLoginKey = args.get("login_key");
            String loginKey = oLoginKey == null ? "" : String.valueOf(oLoginKey);
            // 登陆
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.taskType = taskType;
            loginRequest.accountId = accountId;
            loginRequest.loginKey = loginKey;
            // The same listener observes both the login and the ad request.
            BaseWorker loginWorker = loginRequest.listen(listener);

            // 请求广告
            ADRequest adRequest = new ADRequest(context);
            adRequest.adType = type;
            // Only the onepass path sets taskType on the request, using the same value as the
            // login.
            adRequest.taskType = taskType;
            adRequest.count = adCount;
            adRequest.width = width;
            adRequest.height = height;
            BaseWorker requestWorker = adRequest.with(args).listen(listener);
            // worker holds the chain returned by loginWorker.next, not requestWorker itself, so
            // only that chain is submitted below.
            worker = loginWorker.next(requestWorker);
        } else {
            ADRequest adRequest = new ADRequest(context);
            adRequest.adType = type;
            adRequest.count = adCount;
            adRequest.width = width;
            adRequest.height = height;
            // Without onepass no login happens and task_type is never read, although args are
            // still handed to the request through with.
            worker = adRequest.with(args).listen(listener);
        }

        ThreadUtil.doWork(worker);
    }

    /**
     * Wraps the container's only child in a NativeAdContainer and a click FrameLayout, then lets
     * the renderer bind to them. The ad needs an braneNex.AdManager extra and a NativeAdItem origin. The
     * container needs exactly one child. Any failure is reported through onAdFailed.
     */
    @Override
    public void buildView(@NonNull CoralAD coralAD, @NonNull ADContainer container, CoralADListener listener) {
        // Checks run in a fixed order. A missing ad or extra gives AD_DATA_NULL, and a wrong extra
        // or origin type gives AD_DATA_ERROR. After that come a null container and a container
        // without exactly one child. Only the first problem found is reported.
        ADError error = null;
        if (coralAD != null && coralAD.getExtra() != null) {
            if (coralAD.getExtra() instanceof braneNex.AdManager && coralAD.getOrigin() instanceof NativeAdItem) {
                if (container == null) {
                    error = new ADError(ADError.Type.AD_CONTAINER_NULL, ADSource.CORAL.getName());
                } else if (container.getChildCount() != 1) {
                    error = new ADError(ADError.Type.AD_CONTAINER_WITH_ONE_CHILD, ADSource.CORAL.getName());
                }
            } else {
                error = new ADError(ADError.Type.AD_DATA_ERROR, ADSource.CORAL.getName());
            }
        } else {
            error = new ADError(ADError.Type.AD_DATA_NULL, ADSource.CORAL.getName());
        }

        if (error != null) {
            LogUtil.error("TZSDK_Coral_buildView", error.toString(), false);
            if (listener != null) listener.onAdFailed(error);
            return;
        }

        // These casts rely on the instanceof checks above having passed.
        braneNex.AdManager adManager = (braneNex.AdManager) coralAD.getExtra();
        NativeAdItem ad = (NativeAdItem) coralAD.getOrigin();

        // 得到ad-container
        View adContainer = container.getChildAt(0);
        // The cast requires the child to carry FrameLayout.LayoutParams. These params are reused
        // so that the new wrapper takes the child's original slot and size.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        // 将ad-container从宿主容器脱离出来
        container.removeView(adContainer);
        // 创建新的container，用于添加到宿主容器，其是宿主容器的孩子
        // ADContainer -> new ad-container -> ad-container(之前的)
        NativeAdContainer newAdContainer = new NativeAdContainer(mContext);
        // The wrapper takes over the child's original layout params. The click layer inside it,
        // and the original child inside that, both fill their parent with MATCH_PARENT.
        container.addView(newAdContainer, containerParams);
        // 创建用于点击的容器，添加之前的ad-container
        FrameLayout.LayoutParams clickViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 用于点击的容器
        FrameLayout clickView = new FrameLayout(mContext);
        newAdContainer.addView(clickView, clickViewParams);

        // The original child gets clickViewParams in place of its earlier params, so it fills the
        // click layer.
        clickView.addView(adContainer, clickViewParams);

        // 不同的样式，不同的构造
        if (adManager instanceof CoralBannerRenderer) {
            ((CoralBannerRenderer) adManager).bindView(ad, newAdContainer, clickView);
        } else if (adManager instanceof CoralSplashRenderer) {
            ((CoralSplashRenderer) adManager).bindView(ad, newAdContainer, clickView);
        } else if (adManager instanceof ListAdLoader) {
            ((ListAdLoader) adManager).show(clickView);
        } else if (adManager instanceof AltListAdLoader) {
            ((AltListAdLoader) adManager).show(clickView);
        }
    }
}
