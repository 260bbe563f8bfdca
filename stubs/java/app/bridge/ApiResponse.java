package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.services.api.callback.ResultPayload;

/**
 * Stand-in for the mini-app engine's API answer (the engine is a host program that is not in the project):
 * {"errMsg":"api:ok", ...data} or {"errMsg":"api:fail message", "errCode":code}.
 */
public final class ApiResponse {
    public final String apiName;
    public final boolean ok;
    public final String message;
    public final int errCode;
    public final JSONObject data;

    ApiResponse(String apiName, boolean ok, String message, int errCode, JSONObject data) {
        this.apiName = apiName;
        this.ok = ok;
        this.message = message;
        this.errCode = errCode;
        this.data = data;
    }

    /** The same answer under the API's name (an error made before the name was known has none). */
    public ApiResponse withApiName(String name) {
        return apiName != null ? this : new ApiResponse(name, ok, message, errCode, data);
    }

    public JSONObject toJson() {
        try {
            JSONObject json = data == null ? new JSONObject() : new JSONObject(data.toString());
            json.put("errMsg", apiName + (ok ? ":ok" : ":fail " + message));
            if (!ok) json.put("errCode", errCode);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public static final class ResponseBuilder {
        private final String apiName;
        private final boolean ok;
        private final String message;
        private final int errCode;
        private JSONObject data;

        private ResponseBuilder(String apiName, boolean ok, String message, int errCode) {
            this.apiName = apiName;
            this.ok = ok;
            this.message = message;
            this.errCode = errCode;
        }

        public static ResponseBuilder ok(String apiName, ResultPayload payload) {
            ResponseBuilder builder = new ResponseBuilder(apiName, true, null, 0);
            builder.data = payload == null ? null : payload.toPayload();
            return builder;
        }

        public static ResponseBuilder fail(String apiName, String message, int errCode) {
            return new ResponseBuilder(apiName, false, message, errCode);
        }

        public ApiResponse build() {
            return new ApiResponse(apiName, ok, message, errCode, data);
        }
    }
}
