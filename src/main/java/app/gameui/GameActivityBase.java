/*
 * Hosts a web game inside a WebView and handles its menus, exit flow, play-time reporting,
 * sharing, payment and feedback pages. initViews builds the WebView and the refresh view, then the
 * fixed or float menu, and the lifecycle callbacks pause, resume and destroy the WebView and its
 * timers. Menu and dialog listeners lead into onExitRequested, which may show the share helper or
 * an exit dialog of recommended games; reportPlayTime then reports the play time and exitApp
 * finishes the activity. Broadcast receivers for share results and login updates pass results into
 * the page through JavaScript or reload it.
 */
package app.gameui;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zallazo.ke.R;
import com.cmcm.cmgame.activity.FeedBackWebActivity;
import com.cmcm.cmgame.activity.H5PayDetailActivity;
import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.common.view.FixedMenuView;
import com.cmcm.cmgame.common.view.FloatMenuView;
import com.cmcm.cmgame.common.view.GameLoadingView;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.H5Extend;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;

import app.common.dialog.ExitDialog;
import app.common.dialog.LoginDialog;
import app.gamesdk.common.log.Logger;
import app.common.menu.FloatMenuListenerHolder;
import app.gamesdk.data.GameInfoLoader;
import app.gamesdk.CmGameSdk;
import app.gamesdk.PlayTimer;
import app.gamesdk.ProgressCallback;
import app.report.GameReporter;
import sdk.account.api.CommonParamBuilder;
import app.share.ShareHelper;
import app.gamesdk.util.ActivityUtil;
import app.util.ActivityUtils;
import app.gamesdk.util.ClickUtils;
import app.gamesdk.util.ConfigUtil;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.HttpUtils;
import app.gamesdk.util.ListUtils;
import com.belrodor.sdk.util.NetUtils;
import app.gamesdk.util.PrefsUtils;
import app.util.WebViewFactory;
import app.util.WebViewWrapper;

import okhttp3.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The game fields (gameId, gameName, gameUrl, menuStyle) are read by initShareHelper, initMenu,
 * openFeedback and reportPlayTime, so they need to be set before those run. Subclasses supply the
 * game type, page reload and page-finished handling.
 */
public abstract class GameActivityBase extends BaseActivity {
    public boolean started;
    public ShareHelper shareHelper;
    public WebViewWrapper webViewWrapper;
    public FrameLayout webViewContainer;
    public RefreshNotifyView refreshNotifyView;
    public GameLoadingView loadingView;
    public String gameTag;
    public String gameName;
    public String gameGroup;
    public String menuStyle;
    public String gameUrl;
    public String gameId;
    public int status;
    public ExitDialog exitDialog;
    public String lastGameId;
    public BroadcastReceiver loginInfoReceiver;
    public BroadcastReceiver shareResultReceiver;
    public Context context = this;
    /**
     * Set only when pauseWebView actually paused the WebView timers, so resumeWebView resumes them
     * only in that case.
     */
    public boolean timersPaused = false;
    public boolean trackPageStart = false;
    public String extraData = "";
    /**
     * Uptime in milliseconds of the last reportPlayTime call; 0 means no report yet.
     */
    public long lastReportTime = 0L;
    /**
     * Filled by loadRecommendGames and handed to the exit dialog; it is not cleared when
     * recommendations are disabled or none are found.
     */
    public List<String> recommendGameIds = new ArrayList<>();
    public boolean usingX5 = false;
    public boolean payStarted = false;
    /**
     * When true, every onResume tells the page that sharing succeeded; only showLoginDialog sets
     * it back to false.
     */
    public boolean shareSucceeded = false;

    /**
     * Runs on the UI thread through startPayActivity. Quick repeated taps are ignored, and request
     * code 1000 is what onActivityResult matches to call payCallback in the page.
     */
    public class PayActivityStarter implements Runnable {
        private final String payUrl;
        private final String payTitle;

        public PayActivityStarter(String payUrl, String payTitle) {
            this.payUrl = payUrl;
            this.payTitle = payTitle;
        }

        @Override
        public void run() {
            if (ClickUtils.isFastClick()) {
                Log.i(GameActivityBase.this.tag, "startPayActivity isFastClick");
                return;
            }
            GameActivityBase.this.payStarted = true;
            Intent intent = new Intent(GameActivityBase.this, H5PayDetailActivity.class);
            intent.putExtra("ext_pay_url", this.payUrl);
            intent.putExtra("ext_pay_title", this.payTitle);
            GameActivityBase.this.startActivityForResult(intent, 1000);
        }
    }

    /**
     * "More" opens the login dialog only when login and the popup switch are both on; otherwise it
     * goes to the onMenuMoreClick hook.
     */
    public class FixedMenuItemListener implements FixedMenuView.OnItemClickListener {
        private final boolean loginEnabled;
        private final boolean popupEnabled;

        public FixedMenuItemListener(boolean loginEnabled, boolean popupEnabled) {
            this.loginEnabled = loginEnabled;
            this.popupEnabled = popupEnabled;
        }

        @Override
        public void onExitClick() {
            GameActivityBase.this.onExitRequested();
        }

        @Override
        public void onMoreClick() {
            if (this.loginEnabled && this.popupEnabled) {
                GameActivityBase.this.showLoginDialog(100001);
            } else {
                GameActivityBase.this.onMenuMoreClick();
            }
        }
    }

    /**
     * Handles info loaded for a game picked in the exit dialog. It starts the first entry, but
     * only when info for the current game is also cached.
     */
    public class GameInfoCallback implements GameInfoLoader.GameListCallback {
        public GameInfoCallback() {
        }

        @Override
        public void onLoaded(List<GameInfo> list) {
            // An empty result starts nothing.
            if (!ListUtils.isEmpty(list)) {
                GameInfo gameInfo = list.get(0);
                if (gameInfo != null) {
                    GameInfo currentGameInfo = GameInfoLoader.getGameInfo(GameActivityBase.this.getGameId());
                    if (currentGameInfo != null) {
                        H5Extend h5Extend = currentGameInfo.getH5Extend();
                        H5Extend newH5Extend = gameInfo.getH5Extend();
                        // the current activity is closed when the orientation of the new game differs
                        if (!(h5Extend == null || newH5Extend == null)) {
                            if (h5Extend.isLandscapeGame() != newH5Extend.isLandscapeGame()) {
                                // reportPlayTime also reports the exit and finishes this activity
                                // through exitApp before the new game is started.
                                GameActivityBase.this.reportPlayTime();
                            }
                        }
                        CmGameSdk.startGame(gameInfo);
                    }
                }
            }
        }
    }

    /**
     * The response body is ignored, and failures are only logged.
     */
    public class PlayTimeReportCallback implements HttpUtils.Callback {
        public PlayTimeReportCallback() {
        }

        @Override
        public void onSuccess(String responseBody) {
        }

        @Override
        public void onFailure(Throwable th) {
            Logger.error(GameActivityBase.this.tag, "reportTotalPlayTime onFailure: ", th);
        }
    }

    public class FloatMenuItemListener implements FloatMenuListenerHolder.OnMenuClickListener {
        public FloatMenuItemListener() {
        }

        @Override
        public void onFeedbackClick() {
            GameActivityBase.this.openFeedback();
        }

        @Override
        public void onExitClick() {
            GameActivityBase.this.onExitRequested();
        }

        @Override
        public void onLoginClick() {
            PhoneLoginActivity.start(GameActivityBase.this, 2);
        }

        @Override
        public void onMoreClick() {
            GameActivityBase.this.onMenuMoreClick();
        }
    }

    /**
     * Picking a recommended game loads its info and may switch to it; choosing exit reports play
     * time and finishes the activity.
     */
    public class ExitDialogCallback implements ExitDialog.OnExitListener {
        public ExitDialogCallback() {
        }

        @Override
        public void onCancel() {
            Logger.info(GameActivityBase.this.tag, "exitPage onCancel");
        }

        @Override
        public void onGameClick(String gameId) {
            GameActivityBase.fetchGameInfo(GameActivityBase.this, gameId);
        }

        @Override
        public void onExit() {
            GameActivityBase.this.reportPlayTime();
        }
    }

    public class LoginDialogCallback implements LoginDialog.OnActionListener {
        public LoginDialogCallback() {
        }

        @Override
        public void onFeedback() {
            GameActivityBase.this.openFeedback();
        }

        @Override
        public void onShare() {
            // The flag makes the next onResume send onShareSuccess(true) to the page.
            GameActivityBase.setShareSucceeded(GameActivityBase.this, true);
        }

        @Override
        public void onPhoneLogin() {
            PhoneLoginActivity.start(GameActivityBase.this, 2);
        }

        @Override
        public void onMore() {
            GameActivityBase.this.onMenuMoreClick();
        }
    }

    /**
     * Reloads the game page when login info changes. registerLoginReceiver registers it with the
     * LocalBroadcastManager of the application context.
     */
    class LoginInfoReceiver extends BroadcastReceiver {
        private final GameActivityBase activity;

        LoginInfoReceiver(GameActivityBase activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(this.activity.tag, "registerLoginInfoUpdateReceiver action: " + intent.getAction());
            this.activity.reloadWebPage();
        }
    }

    /**
     * Forwards the "result" extra, false when absent, to the page's onShareSuccess function; a
     * null intent is ignored.
     */
    class ShareResultReceiver extends BroadcastReceiver {
        private final GameActivityBase activity;

        ShareResultReceiver(GameActivityBase activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getBooleanExtra("result", false)) {
                    this.activity.evaluateJs("javascript:onShareSuccess(true)");
                } else {
                    this.activity.evaluateJs("javascript:onShareSuccess(false)");
                }
            }
        }
    }

    public static void fetchGameInfo(GameActivityBase gameActivityBase, String gameId) {
        gameActivityBase.requestGameInfo(gameId);
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setShareSucceeded(GameActivityBase gameActivityBase, boolean succeeded) {
        gameActivityBase.shareSucceeded = succeeded;
        return succeeded;
    }

    public String getGameUrl() {
        return this.gameUrl;
    }

    public String getGameGroup() {
        return this.gameGroup;
    }

    public WebViewWrapper getWebViewWrapper() {
        return this.webViewWrapper;
    }

    /**
     * Builds a JSON body with the common params, the game id and the play time in seconds, then
     * posts it to the base URL's gametime_report path. If adding a field throws, the error is
     * logged and the partly filled object is still sent.
     */
    public final void reportTotalPlayTime(String gameId, int playSeconds) {
        JSONObject params = new JSONObject();
        try {
            params.put("common", new CommonParamBuilder().buildCommonParams());
            params.put("gameid", gameId);
            params.put("gametime", playSeconds);
        } catch (Exception e) {
            Logger.error(this.tag, "reportTotalPlayTime error", e);
        }
        HttpUtils.post(AppInfo.getBaseUrl() + "/game/gametime_report", RequestBody.create(HttpUtils.JSON_TYPE, params.toString()), new PlayTimeReportCallback());
    }

    /**
     * Wraps the single id in a list for GameInfoLoader; GameInfoCallback handles the result.
     */
    public final void requestGameInfo(String gameId) {
        List<String> gameIds = new ArrayList<>(1);
        gameIds.add(gameId);
        GameInfoLoader.load(gameIds, new GameInfoCallback());
    }

    /**
     * The share receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void initFullscreen() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        registerShareReceiver();
    }

    /**
     * The helper is tied to the gameId current at creation; resetShareHelper destroys the old one
     * before making a new one.
     */
    public final void initShareHelper() {
        this.shareHelper = new ShareHelper(this, this.gameId);
        this.shareHelper.init();
    }

    @Override
    public void initViews() {
        this.loadingView = findViewById(R.id.cmgame_sdk_ivGameLoading);
        this.webViewContainer = findViewById(R.id.cmgame_sdk_web_view_container);
        // Without the container no WebView is made; evaluateJs and the pause, resume and destroy
        // methods all check for a null wrapper.
        if (this.webViewContainer != null) {
            View webView = WebViewFactory.createWebView(this);
            this.webViewWrapper = WebViewFactory.wrap(webView);
            this.webViewContainer.addView(webView);
            String message;
            // usingX5 later becomes x5_status in the feedback URL: 2 for X5, 1 otherwise.
            if (this.webViewWrapper.isX5()) {
                this.usingX5 = true;
                message = "using-x5 WebView";
            } else {
                this.usingX5 = false;
                message = "using-normal WebView";
            }
            Logger.info(this.tag, message);
            this.webViewWrapper.bind(this);
        }
        this.refreshNotifyView = findViewById(R.id.cmgame_sdk_refresh_notify_view);
        if (this.refreshNotifyView != null) {
            this.refreshNotifyView.setRefreshText(R.string.cmgame_sdk_server_error_text);
            this.refreshNotifyView.setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
            this.refreshNotifyView.setRefreshButtonVisible(true);
            this.refreshNotifyView.setOnRefreshClick(new RefreshNotifyView.OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    GameActivityBase.this.reloadWebPage();
                }
            });
        }
        // Creates the stats singleton before any event is recorded.
        GameSessionStats.getInstance();
        // The menu is built last, after the WebView and the refresh view exist.
        initMenu();
    }

    public void evaluateJs(String script) {
        if (this.webViewWrapper != null) {
            this.webViewWrapper.executeJs(script);
        }
    }

    /**
     * Marks the exit and stops the play timer first. If the share helper wants to show, it is
     * shown and the exit stops here.
     */
    public void onExitRequested() {
        GameSessionStats.getInstance().recordEvent("exit_game");
        AppInfo.setGameExited(true);
        PlayTimer.getInstance().stop();
        if (this.shareHelper != null && this.shareHelper.shouldShow()) {
            this.shareHelper.show();
            return;
        }
        // The recommended ids must be loaded before the exit dialog is built from them.
        loadRecommendGames();
        // With recommendations off, play time is reported and the activity finishes with no
        // dialog.
        if (!AppInfo.isExitRecommendEnabled()) {
            reportPlayTime();
            return;
        }
        // Any earlier dialog is dismissed and dropped so only one exit dialog is on screen.
        if (this.exitDialog != null) {
            if (this.exitDialog.isShowing()) {
                this.exitDialog.dismiss();
            }
            this.exitDialog = null;
        }
        this.exitDialog = new ExitDialog(this, 2, this.recommendGameIds, this.gameName, this.gameId, new ExitDialogCallback());
        this.exitDialog.show();
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getGameTag() {
        return this.gameTag;
    }

    public abstract String getGameType();

    /**
     * The pay game activity uses the float menu unless menuStyle is "fixed"; other activities use
     * the fixed menu unless it is "float". With menuStyle null, the pay activity gets the float
     * menu and the others the fixed one.
     */
    public final void initMenu() {
        if (this instanceof H5PayGameActivity) {
            if (!"fixed".equals(this.menuStyle)) {
                initFloatMenu();
                return;
            }
        } else if ("float".equals(this.menuStyle)) {
            initFloatMenu();
            return;
        }
        initFixedMenu();
    }

    public boolean isDialogShowing() {
        return this.exitDialog != null && this.exitDialog.isShowing();
    }

    public boolean isTrackPageStart() {
        return this.trackPageStart;
    }

    public boolean isX5WebView() {
        return this.webViewWrapper != null && this.webViewWrapper.isX5();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code of the pay page
        if (requestCode == 1000 && getWebViewWrapper() != null) {
            getWebViewWrapper().loadUrl("javascript:payCallback()");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The share helper is created right after super.onCreate, using the gameId known at that
        // point.
        initShareHelper();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before it is removed from its container, and the share receiver
        // is unregistered before super.onDestroy.
        destroyWebView();
        if (this.webViewContainer != null) {
            this.webViewContainer.removeAllViews();
        }
        unregisterShareReceiver();
        super.onDestroy();
    }

    public void markStarted() {
        this.started = true;
    }

    public void onHideMenu() {
    }

    public abstract void reloadWebPage();

    public abstract void onPageFinished(String url);

    /**
     * Hides the WebView through the visibility hook. The page start is reported only when tracking
     * is on and the game differs from lastGameId.
     */
    public void onPageStarted(String url) {
        Logger.info(this.tag, "onPageStarted is be called url is " + url);
        onWebViewVisibility(false);
        if (isTrackPageStart() && !TextUtils.equals(this.lastGameId, getGameId())) {
            GameLoadReporter.reportPageStart(getGameName(), url, isX5WebView());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When shareSucceeded stays true, onShareSuccess(true) is sent again on each resume.
        resumeWebView();
        if (this.shareSucceeded) {
            evaluateJs("javascript:onShareSuccess(true)");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies hidden navigation and fullscreen each time the window regains focus, since
        // system bars can return while focus is elsewhere.
        if (hasFocus) {
            ActivityUtil.hideNavigationBar(this);
            ActivityUtil.setFullScreen(this);
        }
    }

    public void onShareReady() {
    }

    public void onShowMenu() {
    }

    public void openAlert(String message) {
    }

    /**
     * Builds the feedback URL from the device id, channel, game id and name, account id, SDK
     * version, x5 status and the game URL. Only the game URL is URL-encoded; the other values are
     * appended as they are. If encoding fails, the game_url key is left without a value.
     */
    public void openFeedback() {
        if (!TextUtils.isEmpty(AppInfo.getBaseUrl() + "/sdk/feedback2/index.html")) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppInfo.getBaseUrl() + "/sdk/feedback2/index.html");
            sb.append("?");
            sb.append("xaid=");
            sb.append(ActivityUtil.getDeviceId(AppInfo.getContext()));
            sb.append("&screenshot=true");
            sb.append("&cn=");
            sb.append(AppInfo.getChannel());
            sb.append("&game_id=");
            sb.append(this.gameId);
            sb.append("&game_name=");
            sb.append(this.gameName);
            sb.append("&accountid=");
            sb.append(AppInfo.getAccountId());
            sb.append("&game_sdk_version=");
            sb.append(CmGameSdk.getVersion());
            sb.append("&x5_status=");
            sb.append(this.usingX5 ? 2 : 1);
            try {
                sb.append("&game_url=");
                sb.append(URLEncoder.encode(this.gameUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e(this.tag, "onFeedbackBtnClick: ", e);
            }
            String url = sb.toString();
            Logger.info(this.tag, "onFeedbackBtnClick url: " + url);
            FeedBackWebActivity.start(this, url, "问题反馈");
        }
    }

    public void onPreLoad() {
    }

    public void onMenuMoreClick() {
    }

    public void onRestartGame() {
    }

    public void onGameReady() {
    }

    public void onShowGameBbsPage() {
    }

    public void onResumeGame() {
    }

    public boolean interceptExit() {
        return false;
    }

    public void onWebViewVisibility(boolean visible) {
    }

    /**
     * The WebView timers are paused only when ActivityUtils allows it, and the flag records
     * whether they were. Exceptions are logged so the lifecycle continues.
     */
    public void pauseWebView() {
        try {
            if (this.webViewWrapper != null && ActivityUtils.canPauseTimers()) {
                this.webViewWrapper.pauseTimers();
                this.timersPaused = true;
            }
            if (this.webViewWrapper != null) {
                this.webViewWrapper.onPause();
            }
        } catch (Exception e) {
            Log.e(this.tag, "pauseWebView: ", e);
        }
    }

    /**
     * Mirrors pauseWebView: timers resume only if this activity paused them.
     */
    public void resumeWebView() {
        try {
            if (this.timersPaused && ActivityUtils.canPauseTimers() && this.webViewWrapper != null) {
                this.webViewWrapper.resumeTimers();
                this.timersPaused = false;
            }
            if (this.webViewWrapper != null) {
                this.webViewWrapper.onResume();
            }
        } catch (Exception e) {
            Log.e(this.tag, "resumeWebview: ", e);
        }
    }

    public void setNetErrorVisible(boolean visible) {
        if (this.refreshNotifyView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        this.refreshNotifyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoginDialog(int from) {
        // Skipped on a finishing or destroyed activity, because a dialog cannot be shown on one.
        if (!isFinishing() && !isDestroyed()) {
            this.shareSucceeded = false;
            LoginDialog loginDialog = new LoginDialog(this, this.gameId, from);
            loginDialog.setOnActionListener(new LoginDialogCallback());
            loginDialog.show();
        }
    }

    /**
     * Acts only when no network is available, and swaps the server-error text set in initViews for
     * the network-error text.
     */
    public void showNetError() {
        if (!NetUtils.isNetworkAvailable(AppInfo.getContext())) {
            setNetErrorVisible(true);
            if (this.refreshNotifyView != null) {
                this.refreshNotifyView.setRefreshText(R.string.cmgame_sdk_net_error_text);
                this.refreshNotifyView.setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
            }
        }
    }

    /**
     * The field is nulled, so a second call does nothing.
     */
    public final void unregisterShareReceiver() {
        if (this.shareResultReceiver != null && AppInfo.getContext() != null) {
            LocalBroadcastManager.getInstance(AppInfo.getContext()).unregisterReceiver(this.shareResultReceiver);
            this.shareResultReceiver = null;
        }
    }

    public void unregisterLoginReceiver() {
        if (this.loginInfoReceiver != null && AppInfo.getContext() != null) {
            LocalBroadcastManager.getInstance(AppInfo.getContext()).unregisterReceiver(this.loginInfoReceiver);
            this.loginInfoReceiver = null;
        }
    }

    /**
     * Maps known event names to codes 0 to 4 and records the same name; unknown names get -1 and
     * are ignored. GameSessionStats sends each name at most once per session, and only
     * game_main_start also calls the onGameMainStart hook.
     */
    public void reportGameEvent(String event) {
        int type;
        switch (event) {
            case "game_load_start":
                type = 2;
                break;
            case "game_load_finished":
                type = 3;
                break;
            case "game_main_start":
                type = 4;
                break;
            case "game_loaderjs":
                type = 0;
                break;
            case "game_cmplayjs":
                type = 1;
                break;
            default:
                type = -1;
                break;
        }
        if (type == 0) {
            GameSessionStats.getInstance().recordEvent("game_loaderjs");
        } else if (type == 1) {
            GameSessionStats.getInstance().recordEvent("game_cmplayjs");
        } else if (type == 2) {
            GameSessionStats.getInstance().recordEvent("game_load_start");
        } else if (type == 3) {
            GameSessionStats.getInstance().recordEvent("game_load_finished");
        } else if (type == 4) {
            GameSessionStats.getInstance().recordEvent("game_main_start");
            onGameMainStart();
        }
    }

    public void onGameMainStart() {
    }

    /**
     * If the top activity of the first running task has the same class as its base, the game is
     * the only screen left, so the app's launcher activity is shown. The activity finishes in
     * every case.
     */
    public final void exitApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks.size() > 0) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                ComponentName topActivity = runningTaskInfo.topActivity;
                ComponentName baseActivity = runningTaskInfo.baseActivity;
                // the game is the only activity of the task, so bring up the app's launcher activity
                if (TextUtils.equals(topActivity.getClassName(), baseActivity.getClassName())) {
                    ActivityUtils.showLauncherActivity(this);
                    Log.w(this.tag, "Show app's launcher activity.");
                }
            }
        }
        finish();
    }

    /**
     * Registers only when sharing is enabled, on the application context's LocalBroadcastManager,
     * so share results sent there reach ShareResultReceiver.
     */
    public final void registerShareReceiver() {
        if (AppInfo.isShareEnabled()) {
            Context appContext = AppInfo.getContext();
            if (appContext != null && appContext.getApplicationContext() != null) {
                this.shareResultReceiver = new ShareResultReceiver(this);
                LocalBroadcastManager.getInstance(appContext).registerReceiver(this.shareResultReceiver, new IntentFilter("action_game_sdk_share_result"));
            }
        }
    }

    public void destroyWebView() {
        if (this.webViewWrapper != null) {
            this.webViewWrapper.destroy();
        }
    }

    /**
     * Drops the exit dialog reference, sends the play time to the progress callback and the
     * server, reports the exit, then finishes the activity.
     */
    public void reportPlayTime() {
        this.exitDialog = null;
        ProgressCallback callback = AppInfo.getProgressCallback();
        long uptimeMillis = SystemClock.uptimeMillis();
        int playSeconds = PlayTimer.getInstance().getPlaySeconds();
        // reports closer than 5 seconds to the previous one are skipped
        if (this.lastReportTime == 0L || uptimeMillis - this.lastReportTime > 5000L) {
            if (callback != null) {
                callback.onProgress(this.gameId, playSeconds);
            }
            // The upload needs reporting enabled and at least 5 seconds; with 4 seconds only the
            // progress callback receives the time.
            if (AppInfo.isPlayTimeReportEnabled() && playSeconds >= 5) {
                reportTotalPlayTime(this.gameId, playSeconds);
                Log.d(this.tag, "play game ：" + this.gameId + "，playTimeInSeconds : " + playSeconds);
            }
            Log.d(this.tag, "play game ：" + this.gameId + "，playTimeInSeconds : " + playSeconds);
        }
        this.lastReportTime = uptimeMillis;
        GameReporter.getInstance().reportExit(getGameId(), getGameType());
        exitApp();
    }

    public void startPayActivity(String payUrl, String payTitle) {
        // Starting the pay page is moved onto the UI thread.
        runOnUiThread(new PayActivityStarter(payUrl, payTitle));
    }

    public final void initFixedMenu() {
        boolean loginEnabled = AppInfo.isLoginEnabled();
        // The popup switch comes from remote config and defaults to true.
        boolean popupEnabled = ConfigUtil.getValue("", "game_more_list_popup_switch", true, Boolean.TYPE);
        ViewStub viewStub = findViewById(R.id.fixed_menu_view_stub);
        // A missing stub means no fixed menu. A ViewStub also leaves the hierarchy once inflated,
        // so a second call finds nothing and returns.
        if (viewStub == null) {
            return;
        }
        viewStub.inflate();
        FixedMenuView fixedMenuView = findViewById(R.id.fixed_menu);
        fixedMenuView.setMenuOptions(loginEnabled, popupEnabled);
        fixedMenuView.setOnItemClickListener(new FixedMenuItemListener(loginEnabled, popupEnabled));
    }

    public final void initFloatMenu() {
        ((ViewStub) findViewById(R.id.float_menu_view_stub)).inflate();
        ((FloatMenuView) findViewById(R.id.float_menu)).setClickItemListener(new FloatMenuItemListener());
    }

    /**
     * Needs both the exit-recommend and related-games switches. Only games whose info is cached by
     * GameInfoLoader are kept.
     */
    public void loadRecommendGames() {
        if (AppInfo.isExitRecommendEnabled() && AppInfo.isRelatedGamesEnabled()) {
            List<CmRelatedGameBean> relatedGames = GameInfoLoader.getRelatedGames(this.gameId);
            if (relatedGames != null && relatedGames.size() > 0) {
                List<String> gameIds = new ArrayList<>();
                for (int i = 0; i < relatedGames.size(); i++) {
                    gameIds.add(relatedGames.get(i).getGameId());
                }
                // Example: with 10 related games of which 3 are unplayed, those 3 are taken first,
                // then the first 5 others in list order, giving 8.
                if (gameIds.size() > 8) {
                    this.recommendGameIds.clear();
                    // games not played yet come first, the rest is filled up to 8
                    for (int i = 0; i < gameIds.size() && this.recommendGameIds.size() < 8; i++) {
                        String relatedId = gameIds.get(i);
                        if (!PrefsUtils.getBoolean("game_played_flag_" + relatedId, false) && GameInfoLoader.getGameInfo(relatedId) != null) {
                            this.recommendGameIds.add(relatedId);
                        }
                    }
                    int i = 0;
                    while (this.recommendGameIds.size() < 8 && i < gameIds.size()) {
                        if (!(GameInfoLoader.getGameInfo(gameIds.get(i)) == null || this.recommendGameIds.contains(gameIds.get(i)))) {
                            this.recommendGameIds.add(gameIds.get(i));
                        }
                        i++;
                    }
                } else {
                    // With 8 or fewer related games, every one with cached info is kept in order.
                    this.recommendGameIds.clear();
                    for (int i = 0; i < gameIds.size(); i++) {
                        if (GameInfoLoader.getGameInfo(gameIds.get(i)) != null) {
                            this.recommendGameIds.add(gameIds.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * The old helper is destroyed before a new one is made for the current gameId.
     */
    public void resetShareHelper() {
        if (this.shareHelper != null) {
            this.shareHelper.destroy();
        }
        initShareHelper();
    }

    /**
     * Registers for login-info updates on the application context's LocalBroadcastManager;
     * unregisterLoginReceiver removes it.
     */
    public void registerLoginReceiver() {
        Context appContext = AppInfo.getContext();
        if (appContext != null && appContext.getApplicationContext() != null) {
            this.loginInfoReceiver = new LoginInfoReceiver(this);
            LocalBroadcastManager.getInstance(appContext).registerReceiver(this.loginInfoReceiver, new IntentFilter("action_login_info_update"));
        }
    }
}
