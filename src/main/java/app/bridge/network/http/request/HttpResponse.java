/*
 * Immutable result of HttpService.request, which builds one only for a 2xx status.
 */
package app.bridge.network.http.request;

import java.nio.charset.StandardCharsets;

/**
 * A successful answer of HttpService: the status code and the body's bytes.
 */
public class HttpResponse {
    public final int code;
    public final byte[] data;

    public HttpResponse(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getBody() {
        // Always decodes as UTF-8, whatever charset the server named.
        return new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        // Prints the body's length, not its content, e.g. HttpResponse{code=200, bytes=512}.
        return "HttpResponse{code=" + code + ", bytes=" + data.length + "}";
    }
}
