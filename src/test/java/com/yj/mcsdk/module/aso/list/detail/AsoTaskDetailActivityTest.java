/*
 * Runs the ASO detail screen end to end against the local server. open builds the screen for a
 * task the server holds. The tests press Start, fake installs and app sessions with
 * TaskDetailSupport.install and ran, and cycle the activity through pause and resume, where the
 * screen checks its progress again. The run check compares recorded sessions with
 * taskController.runStart, so the tests move that field back in time to make past sessions count.
 * After each asynchronous step, server state is read back with task and auditing.
 */
package com.yj.mcsdk.module.aso.list.detail;

import static com.yj.mcsdk.TaskDetailSupport.auditing;
import static com.yj.mcsdk.TaskDetailSupport.install;
import static com.yj.mcsdk.TaskDetailSupport.pick;
import static com.yj.mcsdk.TaskDetailSupport.ran;
import static com.yj.mcsdk.TaskDetailSupport.task;
import static com.yj.mcsdk.TaskDetailSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.yj.mcsdk.R;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.zallazo.ke.server.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import lib.sdk.core.module.aso.detail.ui.ScreenshotView;

/** The ASO task's detail screen, started by its intent with a task the server holds. */
@RunWith(RobolectricTestRunner.class)
public class AsoTaskDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * Builds and fully sets up the detail screen for the given ASO task, passing the server's
     * current JSON as "data". The controller is returned so that tests can pause and resume the
     * screen.
     */
    static ActivityController<AsoTaskDetailActivity> open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsoTaskDetailActivity.class)
                .putExtra("data", new AsoTaskInfoImpl(task("aso", id)));
        return Robolectric.buildActivity(AsoTaskDetailActivity.class, intent).setup();
    }

    @Test
    public void aTaskIsLockedRunAndItsScreenshotsEndItUnderReview() throws Exception {
        ActivityController<AsoTaskDetailActivity> controller = open(102);
        AsoTaskDetailActivity screen = controller.get();
        screen.findViewById(R.id.btnStart).performClick();
        // The market opens only after the lock has answered, so a started activity shows that the
        // server call is done.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Locked at the server, the keyword copied, the market (not installed: its download page) opened.
        assertTrue(task("aso", 102).getBoolean("IsUnderway"));
        // Locking takes one from the surplus count. In the abandon test the count falls from 11 to
        // 10 and goes back to 11.
        assertEquals(11, task("aso", 102).getInt("SurplusCount"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("天气预报", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("https://download.task.example/market.apk", shadowOf(screen).getNextStartedActivity().getDataString());

        install("com.example.aso102");
        // On resume the screen sees the package that was just installed and launches it.
        controller.pause().resume();
        Intent launch = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.aso102", launch.getPackage());
        // The app started 200 s ago; back after a 100 s run, too short for the task's 180 s.
        long start = screen.taskController.runStart -= 200_000;
        ran("com.example.aso102", start + 1, 100);
        controller.pause().resume();
        // With only 100 s recorded, the screenshot stage stays locked.
        assertFalse(screen.taskController.isScreenshotReady());
        // A second session of 80 s, starting 120 s after the run start, brings the total to 180 s.
        // The next resume then marks the screenshots as ready.
        ran("com.example.aso102", start + 120_000, 80);
        controller.pause().resume();
        assertTrue(screen.taskController.isScreenshotReady());

        // Each of the two screenshot slots opens the picker, and pick answers it with an image
        // named after the slot.
        for (int slot = 0; slot < 2; slot++) {
            ScreenshotView view = (ScreenshotView) screen.screenshotContainer.getChildAt(slot);
            assertTrue(view.findViewById(R.id.iv_screenshot).performClick());
            pick(screen, "shot" + slot);
        }
        // With both screenshots present, this resume submits the task, and the server then records
        // step 8 and two images.
        controller.pause().resume();
        waitFor(() -> auditing(102));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(8, task("aso", 102).getInt("LockedTaskCurrentStep"));
        assertEquals(2, task("aso", 102).getJSONArray("Images").length());
    }

    @Test
    public void onlineTheStartOfAScreenshotTaskPastItsRunGoesOn() throws Exception {
        AsoTaskDetailActivity screen = open(104).get();
        // Setting step to 6 puts the task at the screenshot stage. Pressing Start must then keep
        // the task active instead of starting the run over.
        screen.taskController.step = 6; // run done: only the screenshots are left
        screen.findViewById(R.id.btnStart).performClick();
        assertTrue(screen.taskController.isTaskActive());
    }

    @Test
    public void abandoningReleasesTheTask() throws Exception {
        AsoTaskDetailActivity screen = open(101).get();
        screen.findViewById(R.id.btnStart).performClick();
        // The task must be active on the screen and the market must have opened, so the lock has
        // reached the server before the count is read.
        waitFor(() -> screen.taskController.isTaskActive() && shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(10, task("aso", 101).getInt("SurplusCount"));
        screen.onBackPressed();
        // Back on an active task opens a confirmation dialog instead of leaving. Its positive
        // button gives the task up.
        Button giveUp = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("放弃", giveUp.getText().toString());
        giveUp.performClick();
        // Giving up releases the task on the server and then finishes the screen, so isFinishing
        // is the signal to check the server.
        waitFor(screen::isFinishing);
        assertFalse(task("aso", 101).getBoolean("IsUnderway"));
        assertEquals(11, task("aso", 101).getInt("SurplusCount"));
    }
}
