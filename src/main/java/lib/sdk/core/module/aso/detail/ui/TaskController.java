/*
 * Drives one ASO task from apply to review by reacting to what it can see on the device. init
 * records the activity and the current step, and startTask resumes from the step already stored.
 * After that, every resume of the watched screen runs check, which compares the installed packages
 * and the foreground usage time against the step to decide what comes next. report is where the
 * step moves forward, and it raises the step before the server answers, so checks never go
 * backwards. busy blocks a second request while one is in flight, and active separates a running
 * task from one that was never started or was cancelled.
 */
package lib.sdk.core.module.aso.detail.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;

import java.util.ArrayList;
import java.util.List;

import app.devicelogin.DownloadUtils;
import lib.sdk.core.module.aso.detail.ui.task.ScreenWatcher;
import lib.sdk.core.net.TaskApi;
import lib.tasksdk.core.AdManager;
import lib.tasksdk.core.util.NetworkUtil;
import lib.tasksdk.core.util.ToastUtil;
import mc.sdk.core.module.task.list.detail.step.ScreenshotPathsProvider;
import sdk.internal.core.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * The ASO task's step machine. Steps as the server counts them: 2 applied (the task is locked),
 * 3 the old copy of the app uninstalled, 4 installed from the market, 5 the app started, 6 run for
 * the task's duration, 7 screenshots uploaded, 8 done (under review). Each step is reported when it
 * is seen; the checks run whenever the task screen comes back to the front.
 */
public class TaskController extends ScreenWatcher {

    /**
     * These are plain step numbers used after SUBMIT; check treats any step below STEP_DONE as
     * still waiting for its screenshots.
     */
    public static final int STEP_UPLOADED = 7;
    public static final int STEP_DONE = 8;

    public AsoTaskInfo taskInfo;
    public ScreenshotPathsProvider provider;
    /**
     * This is the highest step known to be reached. It is seeded from the task info, raised by
     * report through Math.max, and set directly only when an apply succeeds.
     */
    public int step;
    /**
     * The install and run branches of check only act while this is true. It is set by startTask
     * and cleared by a refused apply or by cancelTask.
     */
    public boolean active;
    /**
     * This is set while the apply, the screenshot uploads or the final report is in flight, and
     * startTask and check return early while it is set.
     */
    public boolean busy;
    /** When the app was started for its run, in ms. */
    public long runStart;

    /**
     * Call init before anything else, because it sets the fields the other methods read and
     * registers the lifecycle callbacks that make check run on resume. runStart is not restored
     * here, so a task reopened mid-run counts no time until startTask launches the app again.
     */
    public void init(Activity activity, AsoTaskInfo taskInfo, ScreenshotPathsProvider provider) {
        this.taskInfo = taskInfo;
        this.provider = provider;
        this.step = taskInfo.getCurrentStep();
        watch(activity);
    }

    public boolean isTaskActive() {
        return active;
    }

    /** The app has run its time: only the screenshots (or the final report) are left. */
    public boolean isScreenshotReady() {
        return step >= CpaActionStep.SUBMIT.code;
    }

    public void startTask() {
        // The checks run in order: network, then usage access (which foregroundMillis needs to
        // measure the run), then busy. None of them sets active, so a refused start leaves the
        // task idle.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.getInstance().show("网络不可用，请检查网络");
            return;
        }
        if (!hasUsageAccess(activity)) {
            ToastUtil.getInstance().show("请允许查看应用使用情况");
            // The user comes back from settings with the task still inactive and has to start it
            // again.
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            return;
        }
        if (busy) {
            return;
        }
        active = true;
        // The method dispatches on step: below TASK_APPLY it applies first, below INSTALL_APP it
        // goes to the market, below SUBMIT it relaunches the app, and otherwise it lets check try
        // the screenshot stage.
        if (step < CpaActionStep.TASK_APPLY.code) {
            busy = true;
            TaskApi.post("task/apply", TaskApi.taskBody(taskInfo.getId()), new TaskApi.Callback() {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    busy = false;
                    if (code != 0) {
                        active = false;
                        ToastUtil.getInstance().show(msg);
                        return;
                    }
                    // The step is set directly rather than through report, so no step call is sent
                    // for the apply itself.
                    step = CpaActionStep.TASK_APPLY.code;
                    openMarket();
                }
            });
        } else if (step < CpaActionStep.INSTALL_APP.code) {
            openMarket();
        } else if (step < CpaActionStep.SUBMIT.code) {
            runApp();
        } else {
            check();
        }
    }

    public void cancelTask() {
        active = false;
        // Once unregistered, check no longer runs on resume; finishTask also ends the task through
        // this method.
        stopWatching();
    }

    /** Copies the keyword and opens the market to search it; an app still installed goes first. */
    public void openMarket() {
        // An installed copy blocks the market: only the uninstall screen opens. On return, check
        // reports UNINSTALL_APP once the package is gone, but it does not reopen the market;
        // calling startTask again does that.
        if (DownloadUtils.isPackageInstalled(taskInfo.getAppPkgName(), activity)) {
            ToastUtil.getInstance().show("请先卸载已安装的应用");
            activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + taskInfo.getAppPkgName())));
            return;
        }
        // When no copy is installed, the uninstall step counts as done even if nothing was ever
        // removed.
        if (step < CpaActionStep.UNINSTALL_APP.code) {
            report(CpaActionStep.UNINSTALL_APP.code, null, null);
        }
        StepView.copy(activity, taskInfo.getKeyword());
        ToastUtil.getInstance().show("关键词已复制，请在" + taskInfo.getAppMarketName() + "搜索下载");
        // The market app's own launcher is preferred; if that market is not installed, the
        // download URL is opened with ACTION_VIEW instead.
        Intent market = activity.getPackageManager().getLaunchIntentForPackage(taskInfo.getMarketPkgName());
        if (market == null) {
            market = new Intent(Intent.ACTION_VIEW, Uri.parse(taskInfo.getMarketDownloadUrl()));
        }
        activity.startActivity(market);
    }

    /** Starts the app for its run, which counts from now. */
    public void runApp() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(taskInfo.getAppPkgName());
        if (launch == null) {
            ToastUtil.getInstance().show("请先安装应用");
            return;
        }
        // The start time is taken just before the launch, and foregroundMillis counts usage events
        // from this moment on. Every call to runApp resets it, but the relaunch in check does not.
        runStart = System.currentTimeMillis();
        activity.startActivity(launch);
        ToastUtil.getInstance().show("请试玩" + taskInfo.getTaskDuration() + "秒");
        // RUN_APP is reported only the first time the app is run.
        if (step < CpaActionStep.RUN_APP.code) {
            report(CpaActionStep.RUN_APP.code, null, null);
        }
    }

    /** Moves the task on by what can be seen now: the install, the run, the picked screenshots. */
    @Override
    public void check() {
        if (busy) {
            return;
        }
        // This branch covers an applied task that is not yet installed. The first part only
        // catches an uninstall finished after openMarket sent the user to the uninstall screen.
        // The second part sees the package installed, reports INSTALL_APP and launches it right
        // away.
        if (active && step < CpaActionStep.INSTALL_APP.code && step >= CpaActionStep.TASK_APPLY.code) {
            if (step < CpaActionStep.UNINSTALL_APP.code && !DownloadUtils.isPackageInstalled(taskInfo.getAppPkgName(), activity)) {
                report(CpaActionStep.UNINSTALL_APP.code, null, null);
            } else if (step >= CpaActionStep.UNINSTALL_APP.code && DownloadUtils.isPackageInstalled(taskInfo.getAppPkgName(), activity)) {
                report(CpaActionStep.INSTALL_APP.code, null, null);
                runApp();
            }
        } else if (active && step >= CpaActionStep.INSTALL_APP.code && step < CpaActionStep.SUBMIT.code && runStart > 0) {
            if (foregroundMillis(activity, taskInfo.getAppPkgName(), runStart) >= taskInfo.getTaskDuration() * 1000) {
                report(CpaActionStep.SUBMIT.code, null, null);
                // Screenshot tasks stop at SUBMIT and wait for pictures; other tasks report the
                // end straight away with no images.
                if (taskInfo.isScreenshot()) {
                    ToastUtil.getInstance().show("请上传截图");
                } else {
                    finishTask(null);
                }
            } else {
                ToastUtil.getInstance().show("试玩时间不足" + taskInfo.getTaskDuration() + "秒，请继续试玩");
                activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(taskInfo.getAppPkgName()));
            }
        } else if (step >= CpaActionStep.SUBMIT.code && step < STEP_DONE && taskInfo.isScreenshot() && !provider.getScreenshotPaths().contains(null)) {
            upload(new ArrayList<>(provider.getScreenshotPaths()));
        }
    }

    /** Uploads the screenshots, then reports them and the task's end. */
    public void upload(List<String> paths) {
        // busy stays set for the whole chain of uploads. A null result clears it and leaves the
        // step at SUBMIT, so the next resume uploads every file again.
        busy = true;
        TaskApi.uploadAll(paths, new TaskApi.UploadsCallback() {
            @Override
            public void onUploaded(final ArrayList<String> urls) {
                busy = false;
                if (urls == null) {
                    ToastUtil.getInstance().show("上传截图失败，请重新上传");
                    return;
                }
                // The end is reported whatever answer STEP_UPLOADED gets, and finishTask receives
                // the same URLs.
                report(STEP_UPLOADED, urls, new AdManager.ResultCallback() {
                    @Override
                    public void onFinish(boolean succeed) {
                        finishTask(urls);
                    }
                });
            }
        });
    }

    public void finishTask(ArrayList<String> images) {
        busy = true;
        report(STEP_DONE, images, new AdManager.ResultCallback() {
            @Override
            public void onFinish(boolean succeed) {
                busy = false;
                if (!succeed) {
                    ToastUtil.getInstance().show("上报步骤失败");
                    return;
                }
                // On success the watcher is removed before the dialog shows, and dismissing the
                // dialog closes the task screen.
                cancelTask();
                MessageDialog dialog = MessageDialog.builder(activity);
                dialog.setTitle("已完成");
                dialog.setMessage("任务审核时间: 3个工作日内\n请耐心等待");
                dialog.setOnDismissListener(new MessageDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        activity.finish();
                    }
                });
                dialog.show();
            }
        });
    }

    /** The step counts as reached at once, so later checks go on from it. */
    public void report(int step, ArrayList<String> images, AdManager.ResultCallback callback) {
        // Math.max keeps step from dropping when a lower step is reported late, but the server
        // still receives the step that was passed in.
        this.step = Math.max(this.step, step);
        AdManager.getInstance().reportStep(taskInfo.getId(), step, images, callback);
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing, and only MODE_ALLOWED counts, so a
        // default mode reads as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** How long the app has been in front since the given time, from the system's usage events. */
    public static long foregroundMillis(Context context, String packageName, long since) {
        // An empty package name gives 0, so the run never reaches its duration.
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usage.queryEvents(since, now);
        UsageEvents.Event event = new UsageEvents.Event();
        long total = 0;
        long resumed = -1;
        // Each MOVE_TO_FOREGROUND of the package is paired with its next MOVE_TO_BACKGROUND, and a
        // background event with no open foreground is dropped. For example, foreground at 1000,
        // background at 4000, foreground at 6000 and now at 9000 give 3000 + 3000 = 6000 ms.
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (!packageName.equals(event.getPackageName())) {
                continue;
            }
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // A second foreground event with no background in between restarts the open
                // stretch from the later time.
                resumed = event.getTimeStamp();
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && resumed >= 0) {
                total += event.getTimeStamp() - resumed;
                resumed = -1;
            }
        }
        // A stretch still open at the end is counted up to now.
        return resumed >= 0 ? total + now - resumed : total;
    }
}
