/*
 * Runs the CPA detail screen through its whole flow against the local server: the task's APK is
 * downloaded, the app is launched after install, the run is checked from a moved runStart and
 * recorded usage, the phone and screenshot are validated, and the task is submitted for review. A
 * second test turns a sign task into a link task by setting InitialSteps to 2, and follows the
 * QR-code and timer path instead of the download. Validation messages are toasts, read through
 * toast(), which drains the main looper first. The last test calls the static
 * TaskController.checkIdentity directly; it returns null for valid input and a message otherwise.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import static com.yj.mcsdk.TaskDetailSupport.auditing;
import static com.yj.mcsdk.TaskDetailSupport.install;
import static com.yj.mcsdk.TaskDetailSupport.pick;
import static com.yj.mcsdk.TaskDetailSupport.ran;
import static com.yj.mcsdk.TaskDetailSupport.task;
import static com.yj.mcsdk.TaskDetailSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;
import com.zallazo.ke.server.LocalServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mc.sdk.core.module.cpa.list.detail.TaskController;

/** The CPA task's detail screen, started by its intent with a task the server holds. */
@RunWith(RobolectricTestRunner.class)
public class CpaTaskDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void aTaskIsDownloadedRunAndSubmittedWithAValidPhoneAndItsScreenshot() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpaTaskDetailActivity.class)
                .putExtra("data", new CpaTaskInfoImpl(task("cpa", 202)));
        ActivityController<CpaTaskDetailActivity> controller = Robolectric.buildActivity(CpaTaskDetailActivity.class, intent).setup();
        CpaTaskDetailActivity screen = controller.get();
        // The phone field sits inside identityViewType1 and stays disabled until the run step is
        // done.
        EditText phone = screen.identityViewType1.findViewById(R.id.et_step);
        assertFalse(phone.isEnabled());

        screen.findViewById(R.id.btnStart).performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Start locks the task and then queues the APK download, so one queued request shows that
        // both have happened.
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertTrue(task("cpa", 202).getBoolean("IsUnderway"));
        assertEquals("https://download.task.example/cpa202.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Installed: the app is started; the submission stays locked until it has run.
        install("com.example.cpa202");
        // On resume the screen detects the installed package and launches it.
        controller.pause().resume();
        assertEquals("com.example.cpa202", shadowOf(screen).getNextStartedActivity().getPackage());
        assertFalse(phone.isEnabled());
        // The app started 60 s ago and ran for 30 s, so the whole run lies before this check.
        long start = screen.taskController.runStart -= 60_000;
        ran("com.example.cpa202", start + 1, 30);
        controller.pause().resume();
        // This resume checks usage again, marks the run step done and enables the phone field.
        assertTrue(screen.taskController.isRunAppStepDone());
        assertTrue(phone.isEnabled());

        // Each press of Start checks, in order, that a phone is present, that it has the right
        // format, and that a screenshot exists. Only the toast of the first failing check is
        // shown, and nothing is submitted.
        screen.findViewById(R.id.btnStart).performClick();
        assertEquals("请输入手机号", toast());
        // Ten digits, one short of the valid number used below, fail the format check.
        phone.setText("1380013800");
        screen.findViewById(R.id.btnStart).performClick();
        assertEquals("手机号格式错误", toast());
        phone.setText("13800138000");
        screen.findViewById(R.id.btnStart).performClick();
        assertEquals("请上传截图", toast());

        screen.screenshotLayout.getChildAt(0).findViewById(R.id.iv_screenshot).performClick();
        pick(screen, "cpa202");
        // With a valid phone and one screenshot the task is submitted. The server stores the phone
        // as the first identity along with one image.
        screen.findViewById(R.id.btnStart).performClick();
        waitFor(() -> auditing(202));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("13800138000", task("cpa", 202).getJSONArray("Identities").getString(0));
        assertEquals(1, task("cpa", 202).getJSONArray("Images").length());
    }

    @Test
    public void aLinkTaskShowsItsQrCodeOpensTheLinkAndUnlocksTheSubmissionFromItsTimer() throws Exception {
        // The sign task as a link task (initial step 2).
        JSONObject json = task("sign", 301).put("InitialSteps", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpaTaskDetailActivity.class)
                .putExtra("data", new CpaTaskInfoImpl(json));
        ActivityController<CpaTaskDetailActivity> controller = Robolectric.buildActivity(CpaTaskDetailActivity.class, intent).setup();
        CpaTaskDetailActivity screen = controller.get();
        // A link task shows a QR code in its first step view, set as soon as the screen is set up.
        assertTrue(((ImageView) screen.firstStepView.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        View slot = screen.screenshotLayout.getChildAt(0).findViewById(R.id.iv_screenshot);

        screen.findViewById(R.id.btnStart).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // For a link task, Start opens the task URL rather than queuing a download, and marks the
        // share step done.
        assertEquals("https://download.task.example/cpa301.apk", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.taskController.isShareStepDone());
        controller.pause().resume();
        // The screen's timer thread posts the unlock and its toast; both reach the main thread.
        waitFor(slot::isEnabled);
        assertEquals("请提交信息", toast());

        slot.performClick();
        pick(screen, "cpa301");
        screen.findViewById(R.id.btnStart).performClick();
        waitFor(() -> auditing(301));
    }

    /**
     * Drains pending main-thread work first, so that a toast posted by the last click is the one
     * being read.
     */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void identitiesAreCheckedByTheirType() {
        // Type 2 uses a fixed-format check: the full value passes with null, a shorter one gets
        // the format message, and an empty one is asked for.
        assertNull(TaskController.checkIdentity(2, "11010519491231002X"));
        assertEquals("身份证号格式错误", TaskController.checkIdentity(2, "1101051949123100"));
        assertEquals("请输入身份证号", TaskController.checkIdentity(2, ""));
        // Type 3 is free text: only an empty value is rejected.
        assertEquals("请填写提交信息", TaskController.checkIdentity(3, ""));
        assertNull(TaskController.checkIdentity(3, "张三"));
    }
}
