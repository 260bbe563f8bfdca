/*
 * Watches a running HeliumApp for stalls on a 5 second Timer and offers the user a restart when
 * one is found. Each tick reads the app's frame-entry time and the draw-call count from the
 * monitor JSON, then checks in order for a blocked main thread, a burst of JS errors with nothing
 * drawn, and two zero-draw-call ticks in a row after first paint. Callers feed state through
 * onJsError, setPaused and onFirstPaint, and startDetect must be called to begin ticking. A thread
 * block or JS error cancels the timer and shows a modal on the main thread; the zero-draw-call
 * case only sends a report.
 */
package app.bridge;

import android.app.Activity;

import app.callback.ModalCallback;
import app.core.AppBrandContext;
import app.host.HostManager;

import com.he.HeliumApp;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.minigame.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStuckDetector extends TimerTask {
    private static final String TAG = "TTGameStuckDetector";
    /**
     * Period between ticks in milliseconds; the first tick runs immediately.
     */
    private static final int DETECT_INTERVAL = 5 * 1000;
    /**
     * Ticks within this many milliseconds after unpausing are skipped.
     */
    private static final int FPS_UNPAUSE_BUFFER = 500;
    /**
     * A frame-entry time older than this many milliseconds counts as a blocked thread.
     */
    private static final int FRAME_STUCK_TIMEOUT = 8 * 1000;
    /**
     * More than this many JS errors within one tick interval, with zero draw calls, counts as a
     * stuck game.
     */
    private static final int JS_ERROR_THRESHOLD = 200;

    public Timer timer;
    public HeliumApp app;
    /**
     * Atomic because errors are counted from other threads while the timer thread reads and resets
     * the count.
     */
    public AtomicInteger jsErrorCount;
    /**
     * Set on the first tick that sees no frame-entry time; a second such tick in a row reports
     * THREAD_BLOCK.
     */
    public volatile boolean frameStalled;
    public boolean drawcallZeroSeen;
    /**
     * Volatile so the timer thread sees pause changes made on other threads.
     */
    public volatile boolean paused;
    public volatile long lastUnpausedTime;
    public boolean firstPaintDone;

    public enum StuckReason {
        NONE,
        JS_ERROR,
        THREAD_BLOCK,
        GL_ERROR,
        DRAWCALL_0
    }

    public GameStuckDetector(HeliumApp app) {
        this.app = app;
        this.jsErrorCount = new AtomicInteger(0);
        frameStalled = false;
        drawcallZeroSeen = false;
        firstPaintDone = false;
        paused = false;
    }

    public void onJsError() {
        jsErrorCount.getAndIncrement();
    }

    /**
     * Unpausing stamps the time so the next ticks wait out FPS_UNPAUSE_BUFFER, and clears
     * frameStalled so a stall seen before the pause does not count.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            lastUnpausedTime = System.currentTimeMillis();
            frameStalled = false;
        }
    }

    public void onFirstPaint() {
        AppBrandLogger.d(TAG, "setFirstPaint");
        firstPaintDone = true;
    }

    public void startDetect() {
        // The null check makes repeated calls do nothing once the timer exists; the monitor is
        // opened before the first tick reads it.
        if (timer == null) {
            app.openMonitor();
            timer = new Timer();
            timer.schedule(this, 0, DETECT_INTERVAL);
            AppBrandLogger.d(TAG, "startDetect");
        }
    }

    @Override
    public void run() {
        long curTime = System.currentTimeMillis();
        if (paused || curTime - lastUnpausedTime < FPS_UNPAUSE_BUFFER) {
            return;
        }
        // Stays 0 when the monitor data is missing, empty or fails to parse, so those ticks count
        // as zero draw calls.
        int drawcalls = 0;
        String monitorInfo = app.getMonitorData();
        if (monitorInfo != null && !monitorInfo.isEmpty()) {
            try {
                JSONObject object = new JSONObject(monitorInfo);
                drawcalls = object.getInt("drawcall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long frameEnterTime = app.enterFrameTimeMs;
        AppBrandLogger.d(TAG, "enterFrameTimeMs:" + frameEnterTime + ",drawcall=" + drawcalls);
        // The value is compared with the current time in milliseconds; for example
        // enterFrameTimeMs 10000 at curTime 19000 gives 9000, above 8000, so THREAD_BLOCK is
        // reported.
        if (frameEnterTime > 0) {
            frameStalled = false;
            // 卡死的场景
            if (curTime - frameEnterTime > FRAME_STUCK_TIMEOUT) {
                AppBrandLogger.d(TAG, "Main thread is blocked.");
                reportStuck(StuckReason.THREAD_BLOCK);
                return;
            }
        } else {
            //没有走到enter Frame
            if (frameStalled) {
                reportStuck(StuckReason.THREAD_BLOCK);
                return;
            }
            // 卡死？
            frameStalled = true;
        }
        // JS 错误
        if (jsErrorCount.get() > JS_ERROR_THRESHOLD && drawcalls == 0) {
            AppBrandLogger.d(TAG, "JS error may block the game.");
            reportStuck(StuckReason.JS_ERROR);
            return;
        }
        // Resetting every tick makes the threshold apply per interval rather than over the whole
        // session.
        jsErrorCount.set(0);
        // 连续drawcall为0
        if (firstPaintDone) {
            if (drawcallZeroSeen && drawcalls == 0) {
                AppBrandLogger.d(TAG, "drawcall0 twice");
                // Clearing firstPaintDone stops this check from firing again until onFirstPaint is
                // called again; the timer keeps running.
                firstPaintDone = false;
                new ErrorReport("mp_continuous_zero_drawcall").flush();
                return;
            }
            // Remembers whether this tick drew nothing, so the next tick can detect a second zero
            // in a row.
            drawcallZeroSeen = drawcalls == 0;
        }
    }

    public final void reportStuck(final StuckReason reason) {
        // Cancelling first means no later tick can raise a second modal.
        timer.cancel();
        // The modal needs an Activity and the UI thread, so the work is posted to the main handler
        // instead of running on the timer thread.
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = AppbrandContext.getInst().getCurrentActivity();
                HostManager.getInst().showModal(activity, null, null,
                        activity.getString(R.string.microapp_g_game_stuck_msg), true,
                        activity.getString(R.string.microapp_g_game_stuck_continue), null,
                        activity.getString(R.string.microapp_g_game_stuck_restart), null, new ModalCallback() {
                            @Override
                            public void onResult(Object arg0) {
                                int result = (int) arg0;
                                // A result of 1 is handled as the restart choice and relaunches
                                // the app with its current id and schema; any other value is
                                // logged as close.
                                if (result == 1) {
                                    AppBrandLogger.d(TAG, "yes");
                                    ErrorReport errorReport = new ErrorReport("mp_restart");
                                    errorReport.addParam("user_action", "restart");
                                    errorReport.flush();

                                    MiniAppRestarter.restart(AppBrandContext.getInst().getAppInfo().appId,
                                            AppBrandContext.getInst().getSchema());
                                } else {
                                    AppBrandLogger.d(TAG, "no");
                                    ErrorReport errorReport = new ErrorReport("mp_restart");
                                    errorReport.addParam("user_action", "close");
                                    errorReport.flush();
                                }
                            }
                        });

                ErrorReport errorReport = new ErrorReport("mp_restart_pop");
                // The reason is sent as its enum position, for example THREAD_BLOCK gives 2 and
                // JS_ERROR gives 1.
                errorReport.addParam("stuck_reason", Integer.valueOf(reason.ordinal()));
                errorReport.flush();
            }
        });
    }

}
