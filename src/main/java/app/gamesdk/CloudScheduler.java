/*
 * A singleton that fetches every registered cloud config key in one background task. Each answer
 * is parsed with CloudWorker, written to the data file and hashed, and the totals are then offered
 * to the waiting gates. Gates sit in a list guarded by this object's lock. addGate and hasGate let
 * callers join a fetch that is already under way, and registerGate submits a new fetch task. A
 * gate whose allow returns true is dropped; the others stay for the next fetch.
 */
package app.gamesdk;

import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.gamesdk.common.log.Logger;
import app.gamesdk.util.AppInfo;
import app.gamesdk.util.HttpUtils;
import app.gamesdk.util.TaskRunner;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云控拉取：从平台取已注册的配置，存到数据文件并交给 CloudWorker 解析，再把结果告诉等待中的 ReloadGate。
 */
public class CloudScheduler {
    private static final CloudScheduler instance = new CloudScheduler();
    private final List<ReloadGate> gates = new ArrayList<>();

    public static CloudScheduler getInstance() {
        return instance;
    }

    /**
     * CloudRegistrar.init must have run first, because this reads its stored context.
     */
    public static String getDataPath() {
        return CloudRegistrar.context.getFilesDir() + "/cloudcfg.json";
    }

    // 先载入上次存下的配置
    public void start() {
        CloudConfigManager.registerReloadTask();
    }

    // 等待下一次拉取结果的 gate
    public synchronized void addGate(ReloadGate gate) {
        gates.add(gate);
    }

    // 是否已有拉取在进行
    public synchronized boolean hasGate() {
        return !gates.isEmpty();
    }

    // 开始一次拉取，结果交给所有等待的 gate（含此 gate）
    public void registerGate(ReloadGate gate) {
        TaskRunner.submit(new TaskRunner.NamedTask() {
            @Override
            public String getName() {
                return "fetchcloudcfg";
            }

            @Override
            public void run() {
                fetch();
            }
        });
    }

    private void fetch() {
        // count adds up what CloudWorker.parse returns for each successful key. hasUpdate becomes
        // true when any body's hash differs from the one saved for that key.
        int count = 0;
        boolean hasUpdate = false;
        for (String name : CloudRegistrar.names) {
            String url = Uri.parse(AppInfo.getBaseUrl() + "/xyx_sdk/cloud_config").buildUpon()
                    .appendQueryParameter("name", name)
                    .appendQueryParameter("app_id", ConfigStoreFacade.getAppId())
                    .appendQueryParameter("device_id", ConfigStoreFacade.getDeviceId())
                    .appendQueryParameter("sdk_ver", ConfigStoreFacade.getSdkVersion()).build().toString();
            try (Response response = HttpUtils.client.newCall(new Request.Builder().url(url).build()).execute()) {
                // The body is read before the status check. A failing answer is logged with its
                // code and skipped, leaving stored state alone.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    Logger.w("CloudConfig", "fetch " + name + " failed: " + response.code());
                    continue;
                }
                // String.hashCode is compared instead of whole bodies: an unchanged body gives the
                // same number as last time and leaves hasUpdate as it was.
                String hash = String.valueOf(body.hashCode());
                hasUpdate |= !hash.equals(ConfigStoreFacade.getStringValue("cloudcfg_" + name, ""));
                // The file is written and the hash saved only after parsing succeeds. A malformed
                // body therefore keeps the old hash and counts as changed again next time.
                count += CloudWorker.getInstance().parse(new JSONObject(body));
                Files.write(new File(getDataPath()).toPath(), body.getBytes(StandardCharsets.UTF_8));
                ConfigStoreFacade.putStringValue("cloudcfg_" + name, hash);
            } catch (Exception e) {
                Logger.e("CloudConfig", "fetch " + name + " failed", e);
            }
        }
        // 返回 false 的 gate 继续等下一次拉取；在锁内交付，拉取结束后才加入的 gate 会看到 hasGate() 为 false 并开始新的拉取
        synchronized (this) {
            // Looping over a copy lets gates be removed from the real list inside the loop.
            for (ReloadGate gate : new ArrayList<>(gates)) {
                if (gate.allow(count, hasUpdate)) {
                    gates.remove(gate);
                }
            }
        }
    }
}
