/*
 * Immutable holder of the three parts TaskApi parses from an answer; data is null when the answer
 * has no "data" object or the call failed.
 */
package lib.sdk.core.net;

import org.json.JSONObject;

/**
 * The task server's answer: code 0 is success.
 */
public class Response {

    public final int code;
    public final String msg;
    public final JSONObject data;

    public Response(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
