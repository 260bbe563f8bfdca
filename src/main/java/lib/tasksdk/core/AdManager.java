/*
 * A singleton that owns a single-thread executor for blocking GETs and a main-thread handler for
 * answers. request reads the whole answer over HttpURLConnection and unwraps "data", and loadAds
 * runs it on the executor and hands the banners back on the main thread. reportStep goes through
 * TaskApi's asynchronous POST instead, so it does not use the executor.
 */
package lib.tasksdk.core;

import android.os.Handler;
import android.os.Looper;

import com.yj.mcsdk.R;
import com.yj.mcsdk.SDKManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import internal.sdk.core.util.LogUtil;
import lib.sdk.core.app.ContextHolder;
import lib.sdk.core.net.TaskApi;
import lib.tasksdk.core.task.ad.AdLoadInfo;
import lib.tasksdk.core.task.banner.BannerItem;

/**
 * The task wall's link to its server (the base_url setting): banner ads, and the requests of the
 * task presenters, run one at a time off the main thread.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /**
     * With one thread, queued requests run strictly in order, each waiting for the one before it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Runs a request off the main thread. */
    public void execute(Runnable request) {
        executor.execute(request);
    }

    /**
     * GETs path (with its query) from the task server and returns the answer's "data"; a failed
     * request or an answer with a code other than 0 throws.
     */
    public Object request(String path) throws IOException {
        // This blocks, so it must stay off the main thread; the connect and read timeouts are 10 s
        // each.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                ContextHolder.getContext().getString(R.string.base_url) + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Status codes of 400 and above read the error stream, so a JSON error answer still yields
        // its msg. A null stream gives an empty body, which fails to parse and turns into an
        // IOException.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            JSONObject answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            // An answer without "code" counts as -1 and throws.
            if (answer.optInt("code", -1) != 0) {
                throw new IOException(path + ": " + answer.optString("msg"));
            }
            // opt returns whatever type "data" holds, so callers cast it.
            return answer.opt("data");
        } catch (JSONException e) {
            // Parse errors are rethrown as IOException so that callers only have one exception
            // type to catch.
            throw new IOException(path + ": " + e.getMessage());
        } finally {
            connection.disconnect();
        }
    }

    public interface ResultCallback {
        void onFinish(boolean succeed);
    }

    /**
     * Reports that the task reached step (-1 gives it up, 7 sends the uploaded screenshots, 8 ends
     * it); the callback, if any, hears on the main thread whether the server took it.
     */
    public void reportStep(int taskId, int step, ArrayList<String> images, final ResultCallback callback) {
        // A JSON error while building is ignored, and whatever was put before it is still sent.
        JSONObject body = new JSONObject();
        try {
            body.put("TaskId", taskId);
            body.put("Step", step);
            if (images != null) {
                body.put("Images", new JSONArray(images));
            }
        } catch (JSONException ignored) {
        }
        TaskApi.post("task/step", body, new TaskApi.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (callback != null) {
                    // Code 0 maps to true; a network failure or a non-JSON answer arrives as -1
                    // and maps to false.
                    callback.onFinish(code == 0);
                }
            }
        });
    }

    /** Loads up to count banners of type; the listener hears on the main thread, with none on a failure. */
    public void loadAds(final int type, final int count, final SDKManager.AdListener listener) {
        execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BannerItem> banners = new ArrayList<>();
                try {
                    JSONArray array = (JSONArray) request("task/banners?type=" + type + "&count=" + count);
                    for (int i = 0; i < array.length(); i++) {
                        banners.add(new BannerItem(array.getJSONObject(i)));
                    }
                } catch (IOException | JSONException | ClassCastException e) {
                    LogUtil.log("banners: " + e);
                    // A failure partway through discards the banners already parsed, so the
                    // listener gets all of them or none.
                    banners.clear();
                }
                // The listener always hears exactly once, with a null second argument.
                mainHandler.post(() -> listener.onLoad(banners, null, new AdLoadInfo()));
            }
        });
    }
}
