/*
 * Singleton that sends each queued Event to the report server and keeps failures for a later
 * retry. addEvent hands events to an AsyncQueue whose callback is post, so sending runs on the
 * queue's consumer thread. post builds one JSON body from CommonConfig and the event. Any
 * exception, including a non-2xx status, moves the event to failed. retryFailed, called by the
 * receiver or when an activity resumes, drains failed back into the queue. context must be set
 * before the first post, because the URL comes from its resources.
 */
package app.analytics.queue;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.zallazo.ke.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;
import app.analytics.model.Event;
import app.analytics.model.ManagerState;
import app.analytics.util.AnalyticsLog;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上报队列：数据在消费线程上逐条以 JSON 发往收集地址（Analytics.setReportUrl 给出的地址，主机换成 base_url），
 * 发送失败的留待网络恢复或回到前台时补发。
 */
public class CoreManager {
    private static final CoreManager instance = new CoreManager();

    public Context context;
    public Handler handler;
    public boolean autoPost = true;
    public InputStream datInputStream;
    public ManagerState state = ManagerState.OPEN;
    /**
     * Guarded by its own monitor, because post adds to it on the consumer thread while retryFailed
     * runs from the receiver or the lifecycle callbacks.
     */
    public final List<Event> failed = new ArrayList<>();
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            retryFailed();
        }
    };
    private final OkHttpClient client = new OkHttpClient();
    private final AsyncQueue<Event> queue;

    private CoreManager() {
        AsyncQueue.Builder<Event> builder = new AsyncQueue.Builder<>();
        builder.callback = this::post;
        queue = new AsyncQueue<>(builder);
    }

    public static CoreManager getInstance() {
        return instance;
    }

    public void addEvent(Event event) {
        queue.enqueue(event);
    }

    public void retryFailed() {
        List<Event> events;
        synchronized (failed) {
            // The list is copied and cleared under the lock, and events are requeued outside it.
            // An event that fails again is then added to the now-empty list instead of being lost
            // or looped over in this pass.
            events = new ArrayList<>(failed);
            failed.clear();
        }
        for (Event event : events) {
            addEvent(event);
        }
    }

    private void post(Event event) {
        CommonConfig config = CommonConfig.getInstance();
        try {
            JSONObject body = new JSONObject();
            body.put("product", config.appKey);
            body.put("channel", config.channel);
            body.put("table", event.tableName);
            body.put("type", event.type);
            body.put("common", toJson(config.commonValues));
            body.put("values", toJson(event.values));
            String path = Uri.parse(Analytics.getReportUrl()).getPath();
            // Example: a report path of "/v1/log" loses its leading slash and "v1/log" is appended
            // directly to base_url, so base_url must supply the trailing slash.
            String url = context.getString(R.string.base_url) + (path == null ? "" : path.replaceFirst("^/", ""));
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString())).build();
            // try-with-resources closes the response. A non-2xx code is turned into an IOException
            // so it takes the same failure path as a network error.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
            }
        } catch (Exception e) {
            // Any failure, JSON building included, keeps the event for a later retry.
            AnalyticsLog.logException(e);
            synchronized (failed) {
                failed.add(event);
            }
        }
    }

    private static JSONObject toJson(ContentValues values) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (values != null) {
            // Each value is put as its boxed object. A null ContentValues gives an empty JSON
            // object.
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
