/*
 * A Runnable that shows a process crash's exception message in a host modal dialog, tied to the
 * given activity, with a single confirm button.
 */
package app.bridge;

import android.app.Activity;

import app.sdk.host.callback.ResultCallback;
import app.sdk.host.ui.HostManager;
import app.sdk.host.util.data.ExceptionInfo;

/**
 * 弹窗展示小程序进程的 Crash 信息
 */
public final class CrashReportDisplay implements Runnable {
    public final Activity activity;
    public final ExceptionInfo exceptionInfo;

    public CrashReportDisplay(Activity activity, ExceptionInfo exceptionInfo) {
        this.activity = activity;
        this.exceptionInfo = exceptionInfo;
    }

    @Override
    public void run() {
        String title = "小程序进程 Crash";
        // The dialog text is a note saying it appears only in the local_test channel, followed by
        // the exception info's "exceptionMessage" entry.
        String content = "此消息仅在 local_test 渠道下展示。\n" + "Crash信息：" + "\n" +
                exceptionInfo.get("exceptionMessage");

        HostManager.getInstance().showModal(
                activity, null, title, content, false,
                null, null, "确定", null,
                new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        Integer which = (Integer) data;
                    }
                }
        );
    }

}
