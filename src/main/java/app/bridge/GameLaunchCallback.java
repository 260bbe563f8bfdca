/*
 * Connects a HeliumApp to a GameRuntime. The constructor registers this object as the app's
 * setup-error handler, its first-paint listener and the static HeliumApp uncaught script error
 * handler, so it has to be built before the app paints or runs scripts. Script and setup errors
 * are reported and marked on the runtime's error reporter. run() does the first-frame bookkeeping
 * on the GameRuntime and ends by posting notifyReady to the activity's UI thread.
 */
package app.bridge;

import android.os.Build;

import com.he.HeliumApp;
import com.tt.miniapp.autotest.AutoTestManager;
import com.tt.miniapp.launchschedule.LaunchScheduler;
import com.tt.miniapp.util.TimeLogger;
import com.tt.miniapp.util.timeline.MpTimeLineReporter;

import app.runtime.common.entity.AppInfo;
import app.runtime.common.report.LaunchEventReporter;
import app.runtime.core.monitor.ErrorMonitor;
import app.runtime.core.render.GameRenderView;

public class GameLaunchCallback implements HeliumApp.SetupErrorHandler, HeliumApp.ScriptErrorHandler, Runnable {

    public final GameRuntime host;

    // Registers itself for setup errors, the first painted frame and uncaught script errors.
    public GameLaunchCallback(GameRuntime holder, HeliumApp app) {
        host = holder;
        app.setSetupErrorHandler(this);
        app.setFirstPaintListener(this);
        HeliumApp.setUncaughtExceptionHandler(this);
    }

    @Override
    public void handle(String msg) {
        // The script error text is reported with its own tag, and then the runtime's error
        // reporter is marked failed.
        ErrorMonitor.getInstance().report("uncaughtExceptionHandler " + msg, "unCaughtScriptError");
        GameRuntime.getErrorReporter(host).markFailed();
    }

    @Override
    public void onSetupError() {
        ErrorReport report = new ErrorReport("mp_game_run_error");
        // device_identify joins brand and model with a dash, for example a brand X and model Y
        // give "X-Y".
        report.put("device_identify", Build.BRAND + "-" + Build.MODEL);
        report.put("device_model", Build.MODEL);
        report.put("error_msg", "onSetupError");
        report.send();
        // Besides the event report, the HELIUM_INIT_ERROR code is recorded through ErrorReporter.
        ErrorReporter.report(ErrorCode.HELIUM_INIT_ERROR.getCode());
    }

    // Called when the first frame has been painted.
    @Override
    public void run() {
        GameRuntime.markStarted(host);
        GameRuntime.getLaunchServices(host).get(AutoTestManager.class).addEvent("stopLaunchTime");
        GameRuntime.getTestServices(host).get(AutoTestManager.class).endAutoTest();
        GameRuntime.getTimeServices(host).get(TimeLogger.class).logTimeDuration("TTAppbrandGameActivity_doraFirstFrame");
        GameRuntime.getFlushServices(host).get(TimeLogger.class).stopScheduleFlush();
        GameRuntime.markStarted(host);
        GameRuntime.getSchedulerServices(host).get(LaunchScheduler.class).onFirstPaint();
        GameRuntime.getTimelineServices(host).get(MpTimeLineReporter.class).addPoint("game_first_frame_show");
        GameRuntime.prepareFirstFrame(host);
        AppInfo appInfo = GameRuntime.getAppInfo(host).getAppInfo();
        LaunchEventReporter.report(appInfo, appInfo.getLaunchSource(), GameRuntime.getOptions(host));
        // Stores the wall-clock time in milliseconds at which the first frame was handled.
        GameRuntime.setFrameTime(host, System.currentTimeMillis());
        GameRuntime.finishPreparing(host);
        GameRenderView renderView = GameRuntime.getWebHost(host).getRenderView();
        // The render view may not exist yet, so it is only notified when present.
        if (renderView != null) {
            renderView.onFirstFrame();
        }
        GameRuntime.getErrorReporter(host).markReady();
        // notifyReady is posted through runOnUiThread, so it runs on the main thread whichever
        // thread delivers the first-paint callback. With no activity reference, the ready
        // notification is skipped.
        if (GameRuntime.getActivityRef(host) != null) {
            GameRuntime.getActivity(host).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameRuntime.notifyReady(host);
                }
            });
        }
    }
}
