/*
 * Shows a dialog that loads one rewarded app-download ad from the Coral SDK, presents its icon,
 * title and reward, and takes the user through download, install, activation and a timed trial
 * before submitting the reward task. The CoralADListener built in initViews drives the flow:
 * onAdLoaded fills the views or asks again when the title is already known, the download callbacks
 * relabel actionButton, and onAppActivated starts CountdownThread. That thread calls
 * pollForeground each second, which submits rewardTask with coralAd once remainingSeconds reaches
 * zero. beforeSubmitTask attaches a JSON login key, and the submit callbacks report the result and
 * dismiss. The volatile submitted flag is the only stop signal the thread and the dialog share.
 */
package app.devicelogin;

import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zallazo.ke.R;
import com.zallazo.ke.activity.MainActivity;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.bean.PkgListBean;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.ui.ADContainer;
import com.umeng.analytics.MobclickAgent;

import app.callback2.ResultCallback;
import app.rocket.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RewardDialog extends Dialog {

    private Context context;
    private LinearLayout rewardLayout;
    private ImageView iconImage;
    private ADContainer adContainer;
    private ImageView closeButton;
    private Button actionButton;
    /**
     * Created only by the first onAppActivated, so it stays null until an app has been activated.
     */
    private CountdownThread countdown;
    private CoralADListener adListener;
    private RewardTask rewardTask;
    private CoralAD coralAd;
    /**
     * Subscription to the 800 ms dot animation started in onAdClicked; only onAppDownloaded
     * disposes it.
     */
    private Disposable downloadDots;
    /**
     * Folder that readDownloadedPkg scans for the downloaded apk; onAppActivated empties it.
     */
    private String apkCachePath = "/storage/emulated/0/Android/data/com.zallazo.ke/cache/com_qq_e_download/apk/";
    /**
     * Volatile because dismiss writes it from the UI side while CountdownThread reads it in its
     * loop.
     */
    private volatile boolean submitted;

    /**
     * Stays "default" until readDownloadedPkg finds an apk file; while it is "default", every tick
     * with a known foreground app counts down, whatever app that is.
     */
    private String downloadPkg = "default";
    /**
     * Trial time left in seconds; pollForeground lowers it by one per counted tick, so 30 counted
     * ticks take about 30 seconds.
     */
    private int remainingSeconds = 30;
    /**
     * Counts the re-requests made after a known title; the tenth one closes the dialog instead of
     * asking again.
     */
    private int retryCount = 0;
    /**
     * Set when the task answer carries error code 3102, so that onAdFailed does not dismiss and
     * show a second toast.
     */
    private boolean dailyLimitReached;
    /**
     * Starts at 1000 until onTaskAvailable replaces it with the task's coins; sent as "amount" in
     * both login keys unless the reward is "money".
     */
    private int rewardAmount = 1000;
    private String accountId;
    private ImageView coinImage;
    private Device device;
    private PkgListBean pkgList;
    private ResultCallback<Integer> resultCallback;
    private SharedPreferences prefs;
    private ProgressListener progressListener;

    public RewardDialog(Context context, Device device, PkgListBean list, ResultCallback<Integer> callback) {
        super(context, R.style.TaskDialogTheme);

        this.context = context;
        this.accountId = String.valueOf(device.getUser_id());
        this.device = device;
        this.pkgList = list;
        this.resultCallback = callback;
        // initViews must come first: it creates adListener, which requestAd hands to the loader.
        initViews();
        requestAd();
    }

    // Counts down the trial time while the downloaded app is in the foreground, then submits the task.
    private void pollForeground() {
        // The foreground package is read afresh on each call; when it comes back null, the tick
        // neither counts nor submits.
        try {
            if (queryForegroundPkg() != null) {
                String foregroundPkg = queryForegroundPkg();
                Log.e("前台pkg", queryForegroundPkg());
                Log.e("下载pkg", downloadPkg);

                // Example: with downloadPkg "com.example.game" and foreground "com.example.game",
                // the tick counts; with this app in front, it does not.
                if (foregroundPkg.contains(downloadPkg)) {
                    remainingSeconds--;
                    Log.e("tag4", "time:" + remainingSeconds);
                } else if ("default".equals(downloadPkg)) {
                    remainingSeconds--;
                }

                // The button may only be touched on the main thread; this runs on CountdownThread.
                final String label = "还需试玩" + remainingSeconds + "秒";
                actionButton.post(() -> actionButton.setText(label));
                // Setting submitted ends CountdownThread's loop after this tick, so this is the
                // only place that submits. dismiss sets it too, so closing the dialog ends the loop.
                if (remainingSeconds <= 0) {
                    submitted = true;
                    MobclickAgent.onEvent(context, "chuangqi_shanhu_submit");
                    rewardTask.submit(context, coralAd, adListener);
                }
                Log.e("tag3", "isAppRunning:" + submitted);
            } else {
                Log.e("Tag", "获取前台应用包名失败");
            }
        } catch (Exception e) {
            // After any exception the counter is zero, so the next tick that reads a foreground
            // package submits at once, unless submitted is already set.
            remainingSeconds = 0;
        }
    }

    /**
     * Ticks about once a second. Only submitted (set on submit or by dismiss) ends the loop; an
     * interrupt is logged and the loop goes on.
     */
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!submitted) {
                pollForeground();
                try {
                    // The one-second pause is what turns ticks into seconds of trial time.
                    sleep(1000);
                } catch (InterruptedException e) {
                    Log.e("TZEX", e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closing the dialog, by any path, ends the trial thread.
     */
    @Override
    public void dismiss() {
        submitted = true;
        super.dismiss();
    }

    /**
     * onTaskSubmitSuccess calls this listener with rewardAmount without a null check, so it should
     * be set before a task can finish.
     */
    public void setProgressListener(ProgressListener l) {
        progressListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "packPageName" preferences hold "packname", the title of the last clicked or
        // installed ad, which onAdLoaded compares against to skip repeats; prefs is null until
        // onCreate has run.
        prefs = context.getSharedPreferences("packPageName", 0);
    }

    /**
     * Works depth first: each child is emptied by recursion before its own delete, so nested
     * folders can be removed; the folder passed in is kept. For a plain file, listFiles returns
     * null, so the recursive call does nothing. Delete failures are ignored.
     */
    private void deleteRecursively(File file) {
        File[] fileArr = file.listFiles();

        if (fileArr != null) {
            for (File f : fileArr) {
                if (f.isDirectory() || f.exists()) {
                    deleteRecursively(f);
                    try {
                        f.delete();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Picks the package with the latest last-used time among the stats of the past 60 seconds;
     * e.g. app A used 50 s ago and app B used 5 s ago gives B. It returns null when the query
     * yields no stats, as happens without usage-access permission.
     */
    private String queryForegroundPkg() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long currentTime = System.currentTimeMillis();
        long time = currentTime - 60000;
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST, time, currentTime);

        if (usageStatsList != null && !usageStatsList.isEmpty()) {
            UsageStats recentUsageStats = null;
            for (UsageStats usageStats : usageStatsList) {
                if (recentUsageStats == null || recentUsageStats.getLastTimeUsed() < usageStats.getLastTimeUsed()) {
                    recentUsageStats = usageStats;
                }
            }
            return recentUsageStats.getPackageName();
        }
        return null;
    }

    // Removes sub-directories and takes the package name from the downloaded apk's file name.
    private void readDownloadedPkg(File file) {
        // For each plain file, downloadPkg becomes the name up to ".apk", e.g.
        // "com.example.game.apk" gives "com.example.game"; with several apks, the last one listed
        // wins. A name without ".apk" makes indexOf return -1, so substring throws and ends the
        // scan, and onAppDownloaded's catch absorbs it.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File f : listFiles) {
                if (f.isDirectory()) {
                    deleteRecursively(f);

                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else if (f.exists()) {
                    String fileName = f.getName();
                    downloadPkg = fileName.substring(0, fileName.indexOf(".apk"));
                }
            }
        }
    }

    /**
     * Builds the login_key JSON from pkg, ver, reward and amount, where amount is empty for a
     * money reward and otherwise rewardAmount, which is 1000 before any task arrives. It then asks
     * for a single rewarded APP_DOWNLOAD ad with task_type 103, and results reach adListener. The
     * retry handlers in onAdLoaded call it again.
     */
    private void requestAd() {
        Map<String, Object> params = new HashMap<>();
        params.put("pkg", "tech.chuangqi.hope");
        params.put("ver", device.getSource_app_version());
        params.put("reward", device.getReward());
        params.put("amount", "money".equals(device.getReward()) ? "" : rewardAmount);
        JSONObject jsonObject = new JSONObject(params);
        String loginKey = jsonObject.toString();

        Map<String, Object> extra = new HashMap<>();
        extra.put("task_type", 103);
        extra.put("account_id", accountId);
        extra.put("login_key", loginKey);

        new ADLoader(context)
                .get(ADType.APP_DOWNLOAD)
                .from(ADSource.CORAL)
                .count(1)
                .reward(true)
                .with(extra)
                .load(adListener);
    }

    /**
     * Receives the coin amount of a task that was submitted successfully.
     */
    public interface ProgressListener {
        void onProgress(int amount);
    }

    /**
     * Sets up the views with the loading image showing; onAdLoaded later swaps in the reward panel
     * and the close button. The listener created at the end carries the whole task flow.
     */
    private void initViews() {
        setContentView(R.layout.dialog_reward_layout);

        rewardLayout = findViewById(R.id.rewardLayout);

        closeButton = findViewById(R.id.rewardCloseButton);
        // Goes through the overridden dismiss, so closing also stops the countdown.
        closeButton.setOnClickListener(v -> dismiss());

        iconImage = findViewById(R.id.rewardIconImage);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.v_taskloading);
        Glide.with(context).load(drawable).into(iconImage);

        adContainer = findViewById(R.id.rewardAdContainer);
        actionButton = findViewById(R.id.rewardActionButton);

        coinImage = findViewById(R.id.rewardCoinIcon);

        adListener = new CoralADListener() {
            @Override
            public boolean onTaskAvailable(RewardTask task) {
                Log.e("TzSDK", "拉取任务成功");
                // The dialog's field: CoralADListener has a rewardTask of its own, which a plain
                // name would set, leaving pollForeground nothing to submit.
                RewardDialog.this.rewardTask = task;
                rewardAmount = task.getCoins();
                return super.onTaskAvailable(task);
            }

            @Override
            public boolean onTaskNotAvailable(int code, ADError error) {
                Log.e("TzSDK", "拉取任务失败");
                String toastMessage = "暂无任务，请稍后重试";
                // Error code 3102 closes the dialog with the daily-limit message and sets the flag
                // that keeps onAdFailed quiet.
                if (error.getCode() == 3102) {
                    dailyLimitReached = true;
                    dismiss();
                    toastMessage = "今日极速任务已完成，请试玩其他任务~";
                } else {
                    dismiss();
                }
                ToastUtil.show(toastMessage);
                return super.onTaskNotAvailable(code, error);
            }

            @Override
            public void onAdLoaded(List<CoralAD> ads) {
                Log.e("TzSDK", "广告拉取成功");
                super.onAdLoaded(ads);
                // An empty ad list closes the dialog, since there is nothing to show.
                if (ads.size() < 1) {
                    dismiss();
                    ToastUtil.show("暂无任务，请稍后重试");
                    return;
                }
                CoralAD ad = ads.get(0);
                try {
                    // An already-known task is skipped and a new one requested, up to ten times.
                    if (ad.title != null) {
                        // A title counts as known when it equals the stored "packname" or any
                        // title in pkgList; the first match schedules a retry one second later and
                        // returns without showing the ad. With an empty or null list, only the
                        // stored title is compared. retryCount reaches 10 on the tenth known
                        // title, so at most nine new requests go out before the dialog closes.
                        if (pkgList.getData() != null && pkgList.getData().size() > 0) {
                            for (PkgListBean.DataBean item : pkgList.getData()) {
                                if (item.getTitle() != null && (prefs.getString("packname", "null").equals(ad.title)
                                        || item.getTitle().equals(ad.title))) {
                                    new Handler().postDelayed(() -> {
                                        retryCount++;
                                        if (retryCount == 10) {
                                            dismiss();
                                            ToastUtil.show("暂未抢到任务，请重试");
                                        } else {
                                            requestAd();
                                        }
                                    }, 1000L);
                                    return;
                                }
                            }
                        } else if (prefs.getString("packname", "null").equals(ad.title)) {
                            new Handler().postDelayed(() -> {
                                retryCount++;
                                if (retryCount == 10) {
                                    dismiss();
                                    ToastUtil.show("暂未抢到任务，请重试");
                                } else {
                                    requestAd();
                                }
                            }, 1000L);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }

                // After 100 ms the loading images are hidden and the reward panel slides in with
                // the close button.
                new Handler().postDelayed(() -> {
                    Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                    findViewById(R.id.loadingIconImage).setVisibility(View.GONE);
                    iconImage.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    rewardLayout.startAnimation(slideUp);
                }, 100L);

                // A money reward shows the device's amount in yuan and hides the coin icon;
                // otherwise the coin count is shown next to the coin icon.
                if (device.getReward() != null && "money".equals(device.getReward())) {
                    String amount = String.valueOf(device.getAmount());
                    SpannableString amountText = new SpannableString("+ " + amount + " 元");
                    // For amount 0.30 the text is "+ 0.30 元" and the amount, "0.30", is drawn 1.2
                    // times larger.
                    amountText.setSpan(new RelativeSizeSpan(1.2f), 2, 2 + amount.length(), Spannable.SPAN_MARK_MARK);
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "ZX-Medium.ttf");
                    TextView amountView = findViewById(R.id.rewardAmountText);
                    amountView.setTypeface(typeface);
                    amountView.setText(amountText);
                    coinImage.setVisibility(View.GONE);
                } else {
                    coinImage.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.rewardAmountText)).setText(rewardAmount + "");
                }

                // Loads the ad's icon with corners rounded at a radius of 22 pixels.
                Glide.with(context)
                        .load(Uri.parse(ad.icon))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(22)))
                        .into((ImageView) findViewById(R.id.rewardAppIcon));

                try {
                    ((TextView) findViewById(R.id.rewardAppName)).setText(ad.title);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }

                // Gives the ad to the container, which uses it for display and clicks.
                adContainer.setAdModel(ad);
            }

            @Override
            public boolean download(DownloadProcess dp) {
                Log.e("TzSDK", "非广点通的App下载被点击触发");
                return super.download(dp);
            }

            @Override
            public boolean onAppDownloading(@Nullable CoralAD ad, @Nullable String downloadUrl) {
                Log.e("TzSDK", "app开始下载");
                MobclickAgent.onEvent(context, "chuangqi_shanhu_down");
                return super.onAppDownloading(ad, downloadUrl);
            }

            @Override
            public boolean openH5(CoralAD ad, String h5Url) {
                Log.e("TzSDK", "openH5");
                return super.openH5(ad, h5Url);
            }

            @Override
            public boolean onAdShow(@Nullable CoralAD ad) {
                Log.e("TzSDK", "广告展示");
                MobclickAgent.onEvent(context, "chuangqi_shanhu_show");
                return super.onAdShow(ad);
            }

            @Override
            public boolean onAdClicked(@Nullable CoralAD ad) {
                Log.e("TzSDK", "广告点击");
                // Cycles the button's dots while the app downloads.
                downloadDots = Observable.interval(0L, 800L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            String currentText = actionButton.getText().toString();
                            // The first tick turns "下载应用领奖励" into "下载中."; after that the label
                            // goes ".", "..", "..." and back every 800 ms. Any other label, such
                            // as "立即安装", is left alone.
                            switch (currentText) {
                                case "下载应用领奖励":
                                case "下载中...":
                                    actionButton.setText("下载中.");
                                    break;
                                case "下载中.":
                                    actionButton.setText("下载中..");
                                    break;
                                case "下载中..":
                                    actionButton.setText("下载中...");
                                    break;
                            }
                        });

                // Three seconds after the click, if this app is no longer in front, the dialog
                // closes with the repeat-task toast unless MainActivity.sDebugFlag is set. The
                // ad's title is stored as "packname" in either case.
                new Handler().postDelayed(() -> {
                    try {
                        if (!"com.zallazo.ke".equals(queryForegroundPkg())) {
                            if (!MainActivity.sDebugFlag) {
                                ToastUtil.show("重复任务，请再次点击试玩新任务。");
                                dismiss();
                            }

                            if (!Objects.equals(queryForegroundPkg(), "default") && ad != null && ad.title != null) {
                                prefs.edit().putString("packname", ad.title).apply();
                            }
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }, 3000);

                MobclickAgent.onEvent(context, "chuangqi_shanhu_click");
                return super.onAdClicked(ad);
            }

            @Override
            public boolean onAppDownloaded(@Nullable CoralAD ad, @Nullable String packageName, @Nullable String downloadUrl) {
                try {
                    Log.e("TzSDK", "下载完成");
                    MobclickAgent.onEvent(context, "chuangqi_shanhu_down_finish");
                    // Stops the dot ticks before the label changes to the install prompt.
                    if (downloadDots != null) {
                        downloadDots.dispose();
                    }
                    actionButton.setText("立即安装");
                    // Reads the apk name into downloadPkg, which pollForeground then matches
                    // against the foreground app.
                    readDownloadedPkg(new File(apkCachePath));
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                return super.onAppDownloaded(ad, packageName, downloadUrl);
            }

            @Override
            public boolean onAppActivated(@Nullable CoralAD ad, @Nullable String packageName, @Nullable String downloadUrl) {
                Log.e("TzSDK", "应用激活");
                MobclickAgent.onEvent(context, "chuangqi_shanhu_open");
                // Kept for the submit call in pollForeground.
                coralAd = ad;
                // Empties the apk cache, so the scan after the next download finds only the new
                // file.
                deleteRecursively(new File(apkCachePath));
                // Activation can be reported more than once; only the first starts the trial.
                if (countdown == null) {
                    countdown = new CountdownThread();
                    countdown.start();
                }
                // Returns false rather than passing the call on to the superclass.
                return false;
            }

            @Override
            public boolean onAppInstalled(@Nullable CoralAD ad, @Nullable String packageName, @Nullable String downloadUrl) {
                Log.e("TzSDK", "安装完成");
                MobclickAgent.onEvent(context, "chuangqi_shanhu_install");
                try {
                    if (ad != null && ad.title != null) {
                        // Storing the title makes onAdLoaded treat this ad as known on later
                        // requests.
                        prefs.edit().putString("packname", ad.title).apply();
                    }
                    actionButton.setText("点击试玩");
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                return super.onAppInstalled(ad, packageName, downloadUrl);
            }

            @Override
            public void beforeSubmitTask(RewardTask task, @Nullable CoralAD ad) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("pkg", "tech.chuangqi.hope");
                    params.put("ver", device.getSource_app_version());
                    params.put("reward", device.getReward());
                    params.put("pkgName", downloadPkg);
                    params.put("title", ad == null || ad.title == null ? "" : ad.title);
                    params.put("amount", "money".equals(device.getReward()) ? "" : rewardAmount);
                    JSONObject jsonObject = new JSONObject(params);
                    task.setLoginKey(jsonObject.toString());
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                super.beforeSubmitTask(task, ad);
            }

            @Override
            public void onTaskSubmitSuccess(List<TaskResult> results) {
                try {
                    // The steps run in order, and an exception at any of them skips the rest,
                    // including dismiss; for example, an empty results list throws at get(0) after
                    // the callback has received 200.
                    resultCallback.accept(200);
                    Log.e("TZSDK", results.get(0).toString());
                    MobclickAgent.onEvent(context, "chuangqi_shanhu_submitSuccess");
                    MainActivity.sDebugFlag = false;
                    showRewardToast();
                    progressListener.onProgress(rewardAmount);
                    dismiss();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                super.onTaskSubmitSuccess(results);
            }

            @Override
            public void onTaskSubmitFailed(RewardTask task, ADError error) {
                Log.e("TZSDK", error.getCode() + error.getDescription());
                MobclickAgent.onEvent(context, "chuangqi_shanhu_submitFailed");
                // The debug flag is cleared on failure as well as on success, so the repeat-task
                // check in onAdClicked applies again on later clicks.
                MainActivity.sDebugFlag = false;
                dismiss();
                ToastUtil.show("任务提交失败");
                super.onTaskSubmitFailed(task, error);
            }

            @Override
            public void onAdFailed(ADError error) {
                Log.e("TzSDK", "广告拉取失败:" + error.description);
                // When the daily limit was hit, onTaskNotAvailable has already dismissed and shown
                // its toast, so this skips both.
                if (!dailyLimitReached) {
                    dismiss();
                    ToastUtil.show("暂无任务，请稍后重试");
                }
                super.onAdFailed(error);
            }
        };
    }

    /**
     * Builds a short custom toast from toast_amount_layout that shows yuan for a money reward and
     * otherwise coins, centred and shifted by 12 and 20 pixels.
     */
    private void showRewardToast() {
        View toastView = getLayoutInflater().inflate(R.layout.toast_amount_layout, null);
        TextView amountText = toastView.findViewById(R.id.coinAmountText);

        if (device.getReward() != null && "money".equals(device.getReward())) {
            amountText.setText("完成任务！奖励" + device.getAmount() + "元");
        } else {
            amountText.setText("完成任务！奖励" + rewardAmount + "金币");
        }

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }
}
