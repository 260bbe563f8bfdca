/*
 * Holds one keyed POST to the task server together with its listeners. start builds the JSON body
 * through params, adds the headers, records the request in RUNNING under its id and sends it
 * through TaskApi. The answer then reaches every listener once as a single complete event. release
 * removes the entry and cancels the call, and the answer handler checks that entry so a released
 * or replaced request stays silent.
 */
package lib.sdk.core.net;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A request to the task server named by its key ("DEFAULT_TASK_RELEASE": give the task up), made
 * by PageRouter.request with the task id; its header and params providers fill it in. While it
 * runs, PageRouter.find(id) has it.
 */
public class NetRequest {

    /**
     * The map is keyed by task id, so a second request for the same id replaces the first; the
     * first one's answer then finds itself gone and is not delivered.
     */
    public static final Map<String, NetRequest> RUNNING = new ConcurrentHashMap<>();

    public interface Header {
        void addHeaders(okhttp3.Request.Builder request);
    }

    public interface Params {
        void addParams(JSONObject params, String id);
    }

    public final String key;
    public final String id;
    public Header header;
    public Params params;
    public final List<RequestListener> listeners = new ArrayList<>();
    public okhttp3.Call call;

    public NetRequest(String key, String id) {
        this.key = key;
        this.id = id;
    }

    public NetRequest withHeader(Header header) {
        this.header = header;
        return this;
    }

    public NetRequest withParams(Params params) {
        this.params = params;
        return this;
    }

    /**
     * This returns the same object and neither copies nor checks anything.
     */
    public NetRequest build() {
        return this;
    }

    public void addListener(RequestListener listener) {
        listeners.add(listener);
    }

    /** Sends the request; each listener hears of its one event when the answer comes. */
    public void start() {
        JSONObject body = new JSONObject();
        if (params != null) {
            params.addParams(body, id);
        }
        // path throws for any key other than the release key, before anything goes into RUNNING.
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(TaskApi.url(path(key)))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString()));
        if (header != null) {
            header.addHeaders(request);
        }
        // The entry is stored before sending so that the answer, which always arrives later on the
        // main thread, can find it.
        RUNNING.put(id, this);
        call = TaskApi.send(request.build(), new TaskApi.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // remove(id, this) only succeeds when this very request is still mapped, so a
                // release, or a newer request with the same id, silences the listeners.
                if (!RUNNING.remove(id, NetRequest.this)) {
                    return;
                }
                Response response = new Response(code, msg, data);
                for (RequestListener listener : listeners) {
                    // This is always one event out of one, marked complete, with success meaning
                    // code 0.
                    listener.onProgress(NetRequest.this, response, 1, 1, true, code == 0);
                }
            }
        });
    }

    /** Cancels the request; its listeners hear nothing more. */
    public void release() {
        RUNNING.remove(id, this);
        if (call != null) {
            // A cancelled call still comes back through TaskApi as a failure, but RUNNING no
            // longer holds it, so no listener hears of it.
            call.cancel();
        }
    }

    public static String path(String key) {
        if ("DEFAULT_TASK_RELEASE".equals(key)) {
            return "task/release";
        }
        throw new IllegalArgumentException("no request " + key);
    }
}
