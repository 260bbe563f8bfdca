/*
 * Sends POST requests through one shared OkHttp client and hands each outcome to a two-method
 * Callback. Both post forms go through enqueue, so results always arrive on OkHttp's callback
 * thread, never on the caller's. nonce and sign supply the body text and the matching header value
 * for the signed form.
 */
package app.gamesdk.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.devicelogin.DownloadUtils;
import sdk.account.api.CommonParamBuilder;

/**
 * 账号接口的请求：请求体是公共参数 JSON，头 "sign" 带它的 SHA-256。
 */
public class HttpUtils {
    public static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * A single client for every call, so connections and threads are pooled across requests.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onSuccess(String responseBody);

        void onFailure(Throwable t);
    }

    // 每次请求新生成，带 request_id 与 echo_token
    public static String nonce() {
        return new CommonParamBuilder().buildCommonParams().toString();
    }

    public static String sign(String nonce) {
        // Hashes the exact string passed in. A second nonce() call makes different text, which
        // therefore gets a different sign.
        return DownloadUtils.sha256Hex(nonce);
    }

    public static void post(String url, RequestBody body, Callback callback) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    public static void post(String url, String sign, RequestBody body, Callback callback) {
        enqueue(new Request.Builder().url(url).header("sign", sign).post(body).build(), callback);
    }

    private static void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that an error response's text goes
                // into the failure message. string() also closes the body.
                String text = response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    // Any non-2xx code reaches onFailure; for example, a 500 with body "busy"
                    // becomes "HTTP 500 busy".
                    callback.onFailure(new IOException("HTTP " + response.code() + " " + text));
                }
            }
        });
    }
}
