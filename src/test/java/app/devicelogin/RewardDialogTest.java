/*
 * Drives RewardDialog, which is built from an activity, the application's Device, a PkgListBean of
 * tasks already done and a result listener, with a progress listener added afterwards. The
 * activate helper takes the single offered task through display, the download request, the
 * download-complete broadcast, the install and the package-added broadcast, until the button shows
 * its trial countdown. The tests then check the submit result, the end of the countdown on
 * dismiss, a daily-limit refusal, giving up when only done tasks come back, and money rewards. SDK
 * threads run in real time, so every wait goes through await, which alternates looper time with
 * short real sleeps.
 */
package app.devicelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.core.engine.ADEngine;
import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.bean.PkgListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The speed-task dialog, created and given its listeners as its constructor and setter say, loading
 * its app-download task through ADLoader and the engine the application started.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    /**
     * Package of the one task the ad source offers; the expected download URL and the installed
     * package are both built from it.
     */
    private static final String AD_PACKAGE = "placeholder.ad.slot101";

    private Activity activity;
    private Device device;
    /**
     * results collects what the dialog hands to its result listener (200 after a submit), and
     * progress collects the amounts passed to the progress listener.
     */
    private final List<Integer> results = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        device = ((BaseApplication) RuntimeEnvironment.getApplication()).device;
        // This app stays in front the whole time.
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(activity.getPackageName()).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                .setLastTimeUsed(1).build());
    }

    /** Runs the main looper, moving its clock, until done (real time passes for the SDK's threads). */
    static void await(long seconds, BooleanSupplier done) throws InterruptedException {
        // Runs up to seconds * 100 rounds, each moving the looper clock 100 ms and sleeping 10 ms.
        // For example, await(5, ...) is 500 rounds: 50 s of looper time but about 5 s of real
        // time. It stops as soon as done holds and otherwise fails with not reached.
        for (long i = 0; i < seconds * 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("not reached", done.getAsBoolean());
    }

    private RewardDialog open(int userId, String doneTasksJson) {
        // The device is shared through the application, so each test sets its own user id (4201 to
        // 4205). That id shows up in the submitted order ids, and it keeps the daily-limit setup
        // for 4202 away from the other tests.
        device.setUser_id(userId);
        // The done-tasks JSON is parsed with Gson; "{}" means no task is done yet.
        RewardDialog dialog = new RewardDialog(activity, device, new Gson().fromJson(doneTasksJson, PkgListBean.class), results::add);
        dialog.setProgressListener(progress::add);
        dialog.show();
        return dialog;
    }

    private static String text(RewardDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sends through the ad engine's context and then drains the main looper, so receivers have run
     * before the caller checks the button.
     */
    private static void broadcast(Intent intent) {
        ADEngine.getContext().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the dialog's task and takes it through download, install and activation; returns the button. */
    private Button activate(RewardDialog dialog) throws Exception {
        await(5, () -> dialog.findViewById(R.id.rewardLayout).getVisibility() == View.VISIBLE);
        assertEquals("Placeholder ad 101", text(dialog, R.id.rewardAppName));
        assertEquals(String.valueOf(CoinManager.COINS_PER_TASK), text(dialog, R.id.rewardAmountText));
        // A set Glide target tag on the icon shows that an image load was started into it.
        assertNotNull(((android.widget.ImageView) dialog.findViewById(R.id.rewardAppIcon)).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        Button action = dialog.findViewById(R.id.rewardActionButton);
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) ADEngine.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Download ids are not known in advance, so the scan starts at 0 and stops at the first
        // request the shadow manager holds.
        long id = 0;
        while (shadowDownloads.getRequest(id) == null) id++;
        assertEquals(Uri.parse("http://127.0.0.1:18080/ad/apk/" + AD_PACKAGE + ".apk"), shadowOf(shadowDownloads.getRequest(id)).getUri());

        // Completing that download id changes the button to its install label.
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals("立即安装", action.getText().toString());

        // Installs the package and registers a launcher activity with a MAIN/LAUNCHER filter, so a
        // launch for the package resolves; the PACKAGE_ADDED broadcast then starts the trial
        // countdown shown on the button.
        PackageInfo installed = new PackageInfo();
        installed.packageName = AD_PACKAGE;
        shadowOf(ADEngine.getContext().getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName(AD_PACKAGE, AD_PACKAGE + ".Main");
        shadowOf(ADEngine.getContext().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ADEngine.getContext().getPackageManager()).addIntentFilterForActivity(launcher, main);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + AD_PACKAGE)));
        await(5, () -> action.getText().toString().startsWith("还需试玩"));
        return action;
    }

    @Test
    public void aDownloadTaskIsShownFollowedThroughTheTrialAndSubmitted() throws Exception {
        RewardDialog dialog = open(4201, "{}");
        // Activated: the 30 s trial counts down on the button, then the task is submitted.
        activate(dialog);
        // Allows 4000 rounds, about 40 s of real time and 400 s of looper time, which covers the
        // 30 s trial whichever clock it runs on.
        await(40, () -> !results.isEmpty());
        assertEquals(Integer.valueOf(200), results.get(0));
        assertEquals(Integer.valueOf(CoinManager.COINS_PER_TASK), progress.get(0));
        assertFalse(dialog.isShowing());
        // Exactly one order for user 4201 and task 103 reached CoinManager, so the trial submitted
        // once.
        assertEquals(1, CoinManager.SUBMITTED.keySet().stream().filter(order -> order.startsWith("order-4201-103-")).count());
    }

    @Test
    public void closingTheDialogDuringTheTrialEndsItsCountdown() throws Exception {
        RewardDialog dialog = open(4205, "{}");
        activate(dialog);
        dialog.dismiss();
        // Passes once no live thread's class is nested in RewardDialog, meaning the countdown
        // thread has ended after the dismiss.
        await(5, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == RewardDialog.class));
    }

    @Test
    public void aDailyLimitAnswerShowsItsMessageOnly() throws Exception {
        List<CoinTask> tasks = new ArrayList<>();
        // Fetches and submits task 103 for user 4202 directly, so the limit is already used up
        // when the dialog asks.
        CoinManager.getTask("4202", "", 103, tasks);
        CoinManager.submit("4202", "", tasks.get(0));

        RewardDialog dialog = open(4202, "{}");
        await(5, () -> !dialog.isShowing());
        assertEquals("今日极速任务已完成，请试玩其他任务~", ShadowToast.getTextOfLatestToast());
        // Exactly one toast was shown, the limit message, with nothing before it.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aTaskAlreadyDoneIsAskedForAgainAndGivenUpAfterTenTries() throws Exception {
        // The done list holds the title of the only offered task, so every fetch returns a done
        // task; after the retries the dialog closes with the retry toast and its task layout is
        // never shown.
        RewardDialog dialog = open(4203, "{\"data\":[{\"title\":\"Placeholder ad 101\"}]}");
        await(30, () -> !dialog.isShowing());
        assertEquals("暂未抢到任务，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.rewardLayout).getVisibility());
    }

    @Test
    public void aMoneyRewardShowsTheWholeAmount() throws Exception {
        // With a money reward the amount string is shown as given, followed by the currency label,
        // and the coin icon is hidden.
        device.setReward("money");
        device.setAmount("0.5");
        RewardDialog dialog = open(4204, "{}");
        await(5, () -> dialog.findViewById(R.id.rewardLayout).getVisibility() == View.VISIBLE);
        assertEquals("+ 0.5 元", text(dialog, R.id.rewardAmountText));
        assertEquals(View.GONE, dialog.findViewById(R.id.rewardCoinIcon).getVisibility());
    }
}
