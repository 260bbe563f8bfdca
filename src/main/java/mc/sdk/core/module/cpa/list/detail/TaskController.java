/*
 * Drives one CPA task from the detail screen. init reads the task and starts watching the screen.
 * start moves the task on to its next action, and check, run when the screen comes back, notices
 * what the user did outside the app and moves the task forward. Progress is kept in step, the two
 * done flags and runStart. busy marks a server call in flight, and TaskState marks that a task is
 * underway. The comparisons treat the CpaActionStep codes as rising in the order apply, uninstall,
 * install, run, submit.
 */
package mc.sdk.core.module.cpa.list.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yj.mcsdk.R;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.devicelogin.DownloadUtils;
import lib.sdk.core.module.aso.detail.ui.task.ScreenWatcher;
import lib.sdk.core.net.TaskApi;
import lib.tasksdk.core.AdManager;
import mc.sdk.core.cache.CacheHelper;
import mc.sdk.core.module.task.list.detail.step.ScreenshotPathsProvider;
import mc.sdk.core.util.TaskState;
import lib.tasksdk.core.util.ToastUtil;
import sdk.internal.core.dialog.MessageDialog;

import static lib.sdk.core.module.aso.detail.ui.TaskController.foregroundMillis;
import static lib.sdk.core.module.aso.detail.ui.TaskController.hasUsageAccess;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The CPA task's step machine, on the steps of CpaActionStep. A task whose first step names an
 * app: apply (the task is locked), uninstall an old copy, download and install the app, run it,
 * submit. A task whose first step is a link (QR code): apply, open the link, submit. The submit
 * checks the identity inputs by their type, uploads the screenshots and sends both.
 */
public class TaskController extends ScreenWatcher {

    public CpaTaskInfo taskInfo;
    public ScreenshotPathsProvider provider;
    /**
     * The last step reached, as a CpaActionStep code. It starts from the task's current step and
     * is raised by report and by the apply and submit results.
     */
    public int step;
    /**
     * The first initial step's FileUrl: the APK download for an app task, or the link for a share
     * task. It stays empty if that step can't be parsed.
     */
    public String fileUrl = "";
    public String packageName = "";
    public boolean busy;
    public boolean shareStepDone;
    public boolean runAppStepDone;
    /** When the app was started for its run, in ms; 0 until then. */
    public long runStart;

    public void init(Activity activity, CpaTaskInfo taskInfo, ScreenshotPathsProvider provider) {
        this.taskInfo = taskInfo;
        this.provider = provider;
        this.step = taskInfo.getCurrentStep();
        if (!taskInfo.getCpaTaskInitialSteps().isEmpty()) {
            try {
                JSONObject first = new JSONObject(taskInfo.getCpaTaskInitialSteps().get(0));
                fileUrl = first.optString("FileUrl");
                // A first step that isn't valid JSON leaves both values empty, and isShareTask
                // then reads the task as a link task.
                packageName = first.optString("PackageName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        watch(activity);
    }

    public boolean isBusy() {
        return busy || TaskState.isActive();
    }

    public boolean isRunAppStepDone() {
        return runAppStepDone;
    }

    public boolean isShareStepDone() {
        return shareStepDone;
    }

    /** The first step is a link to open rather than an app to install and run. */
    public boolean isShareTask() {
        // An empty packageName, including one left by a failed parse in init, makes this a link
        // task.
        return taskInfo.getInitialSteps() == 2 || TextUtils.isEmpty(packageName);
    }

    public void start() {
        if (busy) {
            return;
        }
        // Once the last action is done, start submits: a link task once its link was opened or it
        // was applied, and an app task once its run was seen or step reached RUN_APP. For example,
        // a link task reopened with step already at TASK_APPLY submits at once.
        if (isShareTask() ? shareStepDone || step >= CpaActionStep.TASK_APPLY.code
                : runAppStepDone || step >= CpaActionStep.RUN_APP.code) {
            submit();
            return;
        }
        // App tasks need usage access because check measures the app's foreground time through
        // foregroundMillis. Without that access the user is sent to the settings and nothing else
        // happens.
        if (!isShareTask() && !hasUsageAccess(activity)) {
            ToastUtil.getInstance().show("请允许查看应用使用情况");
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            return;
        }
        // Marked active before the apply call, so isBusy reports the task as underway; a failed
        // apply clears the mark again.
        TaskState.setActive(true);
        if (step < CpaActionStep.TASK_APPLY.code) {
            busy = true;
            TaskApi.post("task/apply", TaskApi.taskBody(taskInfo.getId()), new TaskApi.Callback() {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    // busy is cleared before the code is checked, so a failed apply can be tried
                    // again through start.
                    busy = false;
                    if (code != 0) {
                        TaskState.setActive(false);
                        ToastUtil.getInstance().show(msg);
                        return;
                    }
                    step = CpaActionStep.TASK_APPLY.code;
                    next();
                }
            });
        } else {
            next();
        }
    }

    /** Takes the step after the last one reached. */
    public void next() {
        if (isShareTask()) {
            // The link step counts as done as soon as the viewer is started, and TaskState is
            // cleared, so the next start submits.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl)));
            shareStepDone = true;
            TaskState.setActive(false);
        } else if (step < CpaActionStep.INSTALL_APP.code && DownloadUtils.isPackageInstalled(packageName, activity)) {
            ToastUtil.getInstance().show("请先卸载已安装的应用");
            activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
        } else if (step < CpaActionStep.INSTALL_APP.code) {
            // Getting here means the package is absent, so the uninstall step is reported done
            // before the download starts.
            report(CpaActionStep.UNINSTALL_APP.code);
            ToastUtil.getInstance().show("正在下载，完成后请安装");
            DownloadUtils.downloadApk(fileUrl, activity);
        } else {
            runApp();
        }
    }

    public void runApp() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            ToastUtil.getInstance().show("请先安装应用");
            return;
        }
        // Recorded before the launch, so foregroundMillis in check counts only use from this run
        // on.
        runStart = System.currentTimeMillis();
        activity.startActivity(launch);
    }

    /** Seen when the screen comes back: the old copy gone, the app installed, the app run. */
    @Override
    public void check() {
        // Acts only for an app task that is underway, already applied and not waiting on a server
        // call.
        if (!TaskState.isActive() || busy || isShareTask() || step < CpaActionStep.TASK_APPLY.code) {
            return;
        }
        boolean installed = DownloadUtils.isPackageInstalled(packageName, activity);
        // Example: with step at TASK_APPLY and the old copy now gone, next reports UNINSTALL_APP
        // and starts the download. Later, with step at UNINSTALL_APP and the package installed,
        // INSTALL_APP is reported and the app is launched.
        if (step < CpaActionStep.UNINSTALL_APP.code && !installed) {
            next();
        } else if (step >= CpaActionStep.UNINSTALL_APP.code && step < CpaActionStep.INSTALL_APP.code && installed) {
            report(CpaActionStep.INSTALL_APP.code);
            runApp();
        } else if (step >= CpaActionStep.INSTALL_APP.code && runStart > 0 && foregroundMillis(activity, packageName, runStart) > 0) {
            runAppStepDone = true;
            TaskState.setActive(false);
            report(CpaActionStep.RUN_APP.code);
        }
    }

    /** Checks the identity inputs, uploads the screenshots, then submits both. */
    public void submit() {
        final JSONArray identities = new JSONArray();
        ViewGroup inputs = activity.findViewById(R.id.ll_task_submit);
        // Inputs are checked in layout order, and the first invalid one stops the submit with its
        // message. Only CpaIdentityView children are read.
        for (int i = 0; i < inputs.getChildCount(); i++) {
            View child = inputs.getChildAt(i);
            if (child instanceof CpaIdentityView) {
                CpaIdentityView view = (CpaIdentityView) child;
                String error = checkIdentity(view.identityType, view.getInput());
                if (error != null) {
                    ToastUtil.getInstance().show(error);
                    return;
                }
                identities.put(view.getInput());
            }
        }
        List<String> paths = provider.getScreenshotPaths();
        // A null path is a slot with no screenshot picked, so every slot must be filled; a task
        // with no slots passes.
        if (paths.contains(null)) {
            ToastUtil.getInstance().show("请上传截图");
            return;
        }
        // busy stays set through the upload, identity and submit calls, and is cleared on each
        // failure and on the final result.
        busy = true;
        TaskApi.uploadAll(paths, new TaskApi.UploadsCallback() {
            @Override
            public void onUploaded(ArrayList<String> urls) {
                if (urls == null) {
                    busy = false;
                    ToastUtil.getInstance().show("上传截图失败，请重新上传");
                    return;
                }
                final JSONObject body = TaskApi.taskBody(taskInfo.getId());
                try {
                    body.put("Identities", identities);
                    body.put("Images", new JSONArray(urls));
                } catch (Exception ignored) {
                }
                // Without identity inputs the identity call is skipped and the task is submitted
                // directly.
                if (identities.length() == 0) {
                    submit(body);
                    return;
                }
                TaskApi.post("task/identity", body, new TaskApi.Callback() {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code != 0) {
                            busy = false;
                            ToastUtil.getInstance().show(msg);
                            return;
                        }
                        submit(body);
                    }
                });
            }
        });
    }

    public void submit(JSONObject body) {
        TaskApi.post("task/submit", body, new TaskApi.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                busy = false;
                if (code != 0) {
                    ToastUtil.getInstance().show(msg);
                    return;
                }
                step = CpaActionStep.SUBMIT.code;
                MessageDialog dialog = MessageDialog.builder(activity);
                dialog.setTitle("已提交");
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

    /** Null when the input fits its type: 1 a mobile number, 2 an ID card number, 3 anything. */
    public static String checkIdentity(int type, String value) {
        if (type == 1) {
            // Example: "13800138000", a 1 followed by ten digits, passes, while a ten-digit number
            // fails. An ID number must be 17 digits followed by a digit, X or x, 18 characters in
            // all.
            return value.isEmpty() ? "请输入手机号" : value.matches("1\\d{10}") ? null : "手机号格式错误";
        } else if (type == 2) {
            return value.isEmpty() ? "请输入身份证号" : value.matches("\\d{17}[\\dXx]") ? null : "身份证号格式错误";
        }
        // Any other type, 3 included, only has to be non-empty. value must not be null, and
        // getInput always returns text.
        return value.isEmpty() ? "请填写提交信息" : null;
    }

    /** Stops the checks; the download of a released task is no longer needed. */
    public void release() {
        TaskState.setActive(false);
        stopWatching();
        String released = CacheHelper.Store.get();
        // Deletes the file named by the saved link's last path segment from the app's external
        // Downloads folder; for example, a link ending in app.apk removes Downloads/app.apk.
        // Nothing is deleted when no link was saved.
        if (released != null && Uri.parse(released).getLastPathSegment() != null) {
            new File(activity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    Uri.parse(released).getLastPathSegment()).delete();
        }
    }

    public void report(int step) {
        // Math.max keeps step from going back when an earlier step is reported again, but the
        // report itself is always sent with the code it was given.
        this.step = Math.max(this.step, step);
        AdManager.getInstance().reportStep(taskInfo.getId(), step, null, null);
    }
}
