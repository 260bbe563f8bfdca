package app.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the mini-app engine's answer of a synchronous or render-side API (the engine is a host program
 * that is not in the project): {"errMsg":"api:ok", ...data} or {"errMsg":"api:fail message", "errCode":code}.
 */
public final class ApiCallResult {
    private final JSONObject json;

    private ApiCallResult(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static final class Builder {
        private final String apiName;
        private final boolean ok;
        private JSONObject data;
        private String message;
        private Throwable throwable;
        private Integer errCode;

        private Builder(String apiName, boolean ok) {
            this.apiName = apiName;
            this.ok = ok;
        }

        public static Builder ok(String apiName) {
            return new Builder(apiName, true);
        }

        public static Builder fail(String apiName) {
            return new Builder(apiName, false);
        }

        public Builder setData(JSONObject data) {
            this.data = data;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public Builder setErrorCode(int errCode) {
            this.errCode = errCode;
            return this;
        }

        public ApiCallResult build() {
            try {
                JSONObject json = data == null ? new JSONObject() : new JSONObject(data.toString());
                String text = message != null ? message : throwable != null ? throwable.toString() : null;
                json.put("errMsg", apiName + (ok ? ":ok" : ":fail") + (text == null || text.isEmpty() ? "" : " " + text));
                if (errCode != null) json.put("errCode", errCode);
                return new ApiCallResult(json);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
