/*
 * Sends JSON or file POSTs through one shared OkHttp client to paths under the base_url resource,
 * and delivers each answer as code, msg and data on the main thread. post and upload build
 * requests for send, and uploadAll chains upload calls one file at a time while collecting the
 * returned URLs. NetRequest calls url and send directly so it can keep the Call and cancel it.
 */
package lib.sdk.core.net;

import android.os.Handler;
import android.os.Looper;

import com.zallazo.ke.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lib.sdk.core.app.ContextHolder;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The task server's detail calls (apply, step report, screenshot upload, identity, submit,
 * release): JSON in, {"code", "msg", "data"} out, answered on the main thread.
 */
public class TaskApi {

    public interface Callback {
        /** Code 0 is success; a failed call gets -1 and its error as the message. */
        void onResult(int code, String msg, JSONObject data);
    }

    /**
     * Every call shares one client and its connection pool, and the handler moves every callback
     * onto the main thread.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String url(String path) {
        // path is appended unchanged, including any query string.
        return ContextHolder.getContext().getString(R.string.base_url) + path;
    }

    /** A body naming the task. */
    public static JSONObject taskBody(int taskId) {
        JSONObject body = new JSONObject();
        try {
            body.put("TaskId", taskId);
        } catch (Exception ignored) {
        }
        return body;
    }

    public static void post(String path, JSONObject body, Callback callback) {
        send(new Request.Builder().url(url(path))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build(), callback);
    }

    /** Sends one picked image; data.Url is where the server keeps it. */
    public static void upload(String filePath, Callback callback) {
        // The whole file is sent as the raw body, and its name goes in the query.
        send(new Request.Builder().url(url("task/upload?name=" + new File(filePath).getName()))
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath))).build(), callback);
    }

    public interface UploadsCallback {
        /** The stored images' URLs in the order of the files, or null when one failed. */
        void onUploaded(ArrayList<String> urls);
    }

    /** Uploads the files one after another. */
    public static void uploadAll(final List<String> paths, final UploadsCallback callback) {
        // The anonymous callback drives itself: calling it with code 0 and no data starts the
        // loop, and each success adds data.Url and uploads the next path. For example, with three
        // paths the start adds nothing and sends paths[0], one URL then leads to paths[1], and
        // after the third answer the list goes out. An empty list is called back at once with an
        // empty list, and any failure gives null and stops the loop.
        final ArrayList<String> urls = new ArrayList<>();
        new Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 0) {
                    callback.onUploaded(null);
                    return;
                }
                if (data != null) {
                    urls.add(data.optString("Url"));
                }
                if (urls.size() == paths.size()) {
                    callback.onUploaded(urls);
                } else {
                    upload(paths.get(urls.size()), this);
                }
            }
        }.onResult(0, "", null);
    }

    static Call send(Request request, final Callback callback) {
        Call call = CLIENT.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code -1 marks a transport failure; String.valueOf turns a null message into
                // text.
                deliver(callback, -1, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A body that is not JSON becomes the message with code -1, and an answer with no
                // "code" field also gets -1.
                String text = response.body().string();
                try {
                    JSONObject json = new JSONObject(text);
                    deliver(callback, json.optInt("code", -1), json.optString("msg"), json.optJSONObject("data"));
                } catch (Exception e) {
                    deliver(callback, -1, text, null);
                }
            }
        });
        return call;
    }

    static void deliver(final Callback callback, final int code, final String msg, final JSONObject data) {
        // A null callback makes the call fire-and-forget.
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg, data);
            }
        });
    }
}
