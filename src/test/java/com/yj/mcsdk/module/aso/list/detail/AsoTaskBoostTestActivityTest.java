/*
 * Drives the ASO step-test screen against the local server. Each step is clicked on the screen and
 * then confirmed on the server's copy of task 104, read back through TaskDetailSupport.task. Step
 * reports finish off the main thread, so every check after a click waits for the result. The
 * second test checks that the task service returns its binder and builds its floating view once a
 * task-list screen has been set up.
 */
package com.yj.mcsdk.module.aso.list.detail;

import static com.yj.mcsdk.TaskDetailSupport.auditing;
import static com.yj.mcsdk.TaskDetailSupport.pick;
import static com.yj.mcsdk.TaskDetailSupport.task;
import static com.yj.mcsdk.TaskDetailSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.aso.list.ImageViewerActivity;
import com.yj.mcsdk.module.aso.list.detail.service.TaskService;
import com.yj.mcsdk.module.mytask.list.MyTaskActivity;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The ASO step test screen, started by its intent with a task the server holds; and the task service. */
@RunWith(RobolectricTestRunner.class)
public class AsoTaskBoostTestActivityTest {

    @BeforeClass
    public static void startServer() {
        // The server must be up before any screen is built, because the screen's task and its step
        // reports go through it.
        LocalServer.start();
    }

    @Test
    public void itsButtonsReportTheirStepsAndTheScreenshotsBeforeTheLast() throws Exception {
        // The screen receives its task only through the "data" extra, which wraps the JSON the
        // server holds for ASO task 104 at this moment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsoTaskBoostTestActivity.class)
                .putExtra("data", new AsoTaskInfoImpl(task("aso", 104)));
        AsoTaskBoostTestActivity screen = Robolectric.buildActivity(AsoTaskBoostTestActivity.class, intent).setup().get();
        assertEquals("30分钟", ((TextView) screen.findViewById(R.id.lock_time)).getText().toString());

        screen.findViewById(R.id.step2).performClick();
        // Step reports arrive later than the click, so the test polls currentStep rather than
        // reading it at once.
        waitFor(() -> screen.currentStep == 2);
        assertTrue(task("aso", 104).getBoolean("IsUnderway"));
        screen.findViewById(R.id.step5).performClick();
        waitFor(() -> screen.currentStep == 5);
        assertEquals(5, task("aso", 104).getInt("LockedTaskCurrentStep"));
        // The last step without the screenshot: the server refuses it.
        screen.findViewById(R.id.step8).performClick();
        waitFor(() -> "上报步骤失败".equals(ShadowToast.getTextOfLatestToast()));

        // The first sample image opens the image viewer, with "from" set to "1" to name that
        // sample.
        screen.findViewById(R.id.iv_example1).performClick();
        Intent sample = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), sample.getComponent().getClassName());
        assertEquals("1", sample.getStringExtra("from"));

        screen.findViewById(R.id.iv_upload1).performClick();
        // pick answers the picker that the upload click opened, supplying an image named
        // "boost104".
        pick(screen, "boost104");
        screen.findViewById(R.id.step7).performClick();
        // Runs queued main-thread work so the picked image is attached before step 7 reports it.
        shadowOf(Looper.getMainLooper()).idle();
        // The Images entry on the server shows that step 7 carried the screenshot, so pressing
        // step 8 a second time can now succeed.
        waitFor(() -> task("aso", 104).has("Images"));
        screen.findViewById(R.id.step8).performClick();
        // auditing turns true once the server holds the task under review, and the completion
        // dialog follows.
        waitFor(() -> auditing(104));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("已完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theTaskServiceBindsOnceAWallScreenHasStarted() {
        // A task-list screen is set up first, as the test name requires, before the service is
        // created.
        Robolectric.buildActivity(MyTaskActivity.class).setup();
        TaskService service = Robolectric.buildService(TaskService.class).create().get();
        assertTrue(service.onBind(new Intent()) instanceof TaskService.TaskBinder);
        assertTrue(service.floatingView.findViewById(R.id.tv) instanceof TextView);
        // Runs the main-thread work the service posted while it was being created.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
