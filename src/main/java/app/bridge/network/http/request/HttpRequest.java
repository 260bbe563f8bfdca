/*
 * Mutable holder that HttpService reads. method defaults to GET, and headers may be null. A body
 * is set together with its content type, which HttpService sends as the Content-Type header.
 */
package app.bridge.network.http.request;

import java.util.Map;

/**
 * One request for HttpService: method, URL, headers and an optional body.
 */
public class HttpRequest {
    public String method = "GET";
    public String url;
    public Map<String, String> headers;
    public byte[] body;
    public String contentType;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setBody(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }
}
