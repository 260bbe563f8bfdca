/*
 * Drives periodic cloud-config reloads. startCloudSync sets up the registrar, installs a
 * DefaultConfigStore behind ConfigStoreFacade and registers the channel's config. It then starts
 * the CloudScheduler and runs reloadIfDue once, and again on every screen-on or connectivity
 * broadcast. reloadIfDue compares the timestamp stored under a channel-derived key with a
 * 30-minute interval. When the interval has not passed it submits a reload task; when it has, it
 * attaches a ReloadGate to the scheduler, and that gate stamps the time once a fetch reports
 * updates. AppInfo must already hold the context and channel, because the registrar, the receiver
 * and the keys read them.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.gamesdk.CloudScheduler;
import app.gamesdk.CloudWorker;
import app.gamesdk.CloudRegistrar;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.PrefsUtils;
import app.gamesdk.util.TaskRunner;

import java.util.concurrent.TimeUnit;

public class CloudConfigManager {

    public static void startCloudSync() {
        // The registrar is initialised before register, and the store is installed before the
        // scheduler starts, because ConfigStoreFacade dereferences its store with no null check.
        CloudRegistrar.init(AppInfo.getContext());
        // 配置存储器
        ConfigStoreFacade.setStore(new DefaultConfigStore());
        // 注册需要的配置文件内容
        CloudRegistrar.register(AppInfo.getChannel(), "minigamesdk");
        // 开始获取配置
        CloudScheduler.getInstance().start();
        // 检查是否拉取配置
        reloadIfDue();
        // 注册监听屏幕点亮广播，网络连接状态变更广播
        IntentFilter filter = new IntentFilter();
        // Both actions lead to the same reloadIfDue check, so a screen wake or a network change
        // only re-runs the due test rather than forcing a fetch.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    reloadOnEvent();
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    reloadOnEvent();
                }
            }
        };
        AppInfo.getContext().registerReceiver(receiver, filter);
    }

    /**
     * 注册更新任务
     */
    public static void registerReloadTask() {
        TaskRunner.submit(new TaskRunner.NamedTask() {
            @Override
            public String getName() {
                return "reloadcloudcfg";
            }

            @Override
            public void run() {
                CloudWorker.getInstance().reload();
            }
        });
    }

    public static String getCheckTimeKey() {
        // The key is the channel with colons stripped; for example channel "a:b" gives "ab", and a
        // null channel throws NullPointerException here.
        return "" + AppInfo.getChannel().replace(":", "");
    }

    public static void reloadOnEvent() {
        reloadIfDue();
    }

    public static void reloadIfDue() {
        if (!isReloadDue()) {
            // 不满足重新拉取配置的条件，则提交拉取任务
            registerReloadTask();
            return;
        }
        // The gate always allows. It records the current time only when the fetch returned at
        // least one item and reported an update, so an empty or unchanged result leaves the next
        // call still due.
        ReloadGate gate = new ReloadGate() {
            @Override
            public boolean allow(int count, boolean hasUpdate) {
                // 成功获取配置，更新时间戳
                if (count > 0 && hasUpdate) {
                    PrefsUtils.putLong(getLastCheckKey(), System.currentTimeMillis());
                }
                return true;
            }
        };
        // Locking on the scheduler makes the hasGate test and addGate one step for callers that
        // also lock it. Only a caller that finds no pending gate registers its gate; later callers
        // only add theirs.
        synchronized (CloudScheduler.getInstance()) {
            boolean fetching = CloudScheduler.getInstance().hasGate();
            CloudScheduler.getInstance().addGate(gate);
            if (!fetching) {
                CloudScheduler.getInstance().registerGate(gate);
            }
        }
    }

    public static boolean isReloadDue() {
        long lastCheck = PrefsUtils.getLong(getCheckTimeKey(), 0L);
        long now = System.currentTimeMillis();
        // With no stored time lastCheck is 0, so any real clock value is due. After a stamp at
        // time T, the next due moment is T + 1,800,000 ms.
        return now - lastCheck >= getReloadIntervalMillis();
    }

    public static long getReloadIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(30L);
    }

    public static String getLastCheckKey() {
        // Same key as getCheckTimeKey, so the gate writes exactly the value that isReloadDue
        // reads.
        return getCheckTimeKey();
    }

}
