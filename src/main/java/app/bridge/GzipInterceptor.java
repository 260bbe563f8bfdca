/*
 * OkHttp interceptor that chooses an Accept-Encoding value for range requests and decompresses
 * gzip responses it chose itself. Only requests with a Range header are changed. Their host is
 * looked up in a JSON feature config, where true selects gzip and anything else selects identity.
 * The request goes out with that choice, and the response is rebuilt against the original request.
 * A gzip-encoded response with a body gets a streaming decompressed body and loses its
 * Content-Encoding and Content-Length headers.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okio.GzipSource;
import okio.Okio;

/**
 * 拦截器：带 Range 的请求，host 在 HOSTS_ADD_GZIP 配置中时请求 gzip 并自行解压，否则请求 identity 编码
 */
public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder1 = originalRequest.newBuilder();

        // Stays false for requests without Range, so their responses pass through unchanged except
        // for the request they report.
        boolean needTransparentGzip = false;

        //Range :请求资源的取值范围
        String originalRequestRange = originalRequest.header("Range");
        if (originalRequestRange != null) {
            //请求地址
            String requestHost = originalRequest.url().host();

            boolean isHostInHosts_addGzip = false;
            // An empty host or a missing config both lead to identity. Example: a config mapping
            // this host to true gives gzip, while leaving the host out gives identity.
            if (!TextUtils.isEmpty(requestHost)) {
                JSONObject configMap = FeatureSwitchUtil.getJsonConfig(AppbrandContext.getInst().getApplicationContext(),
                        new Enum[]{OneKeySwitch.BDP_TTPKG_CONFIG, OneKeySwitch.TtpkgConfig.HOSTS_ADD_GZIP});
                if (configMap != null) {
                    isHostInHosts_addGzip = configMap.optBoolean(requestHost, false);
                }
            }

            if (isHostInHosts_addGzip) {
                requestBuilder1.a("Accept-Encoding", "gzip");
                needTransparentGzip = true;
            }else{
                requestBuilder1.a("Accept-Encoding", "identity");
                needTransparentGzip = false;
            }
        }

        // Sent from the builder copy, so originalRequest itself is never altered.
        Response originalResponse = chain.proceed(requestBuilder1.build());

        Response.Builder finalResponseBuilder = originalResponse.newBuilder();
        // The rebuilt response reports the caller's original request, not the one sent with the
        // encoding choice.
        finalResponseBuilder.request(originalRequest);

        // 仅处理需要透明gzip的请求资源
        String encoding = originalResponse.header("Content-Encoding");
        String type = originalResponse.header("Content-Type");

        // Gzip is undone only when this interceptor chose it and the server confirms gzip in
        // Content-Encoding, compared case-insensitively. Otherwise the body is returned exactly as
        // received.
        if (needTransparentGzip&&"gzip".equalsIgnoreCase(encoding)) {
            //有body才处理

            if (HttpHeaders.hasBody(originalResponse)) {
                //解压gzip数据
                GzipSource uncompressedResponseSource = new GzipSource(originalResponse.body().source());

                //关掉透明压缩
                Headers.Builder uncompressedResponseHeadersBuilder = originalResponse.headers().newBuilder();
                // Both headers describe the compressed bytes. Content-Length is dropped because
                // the decompressed size is unknown, which matches the -1 length given to the new
                // body.
                uncompressedResponseHeadersBuilder.removeAll("Content-Encoding");
                uncompressedResponseHeadersBuilder.removeAll("Content-Length");
                finalResponseBuilder.headers(uncompressedResponseHeadersBuilder.build());

                // The content type is carried over from the response, and the body is decompressed
                // lazily as the caller reads it.
                ResponseBody contentDataTmp = new RealResponseBody(type, -1L, Okio.buffer(uncompressedResponseSource));
                finalResponseBuilder.body(contentDataTmp);
            }
        }

        Response finalResponse = finalResponseBuilder.build();
        return finalResponse;
    }
}
