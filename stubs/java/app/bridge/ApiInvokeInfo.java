package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the mini-app engine's API call (the engine is a host program that is not in the project): the API
 * name, its JSON parameters, the caller that hears the answer and the call's callback id.
 */
public class ApiInvokeInfo {
    private static int lastCallbackId;

    private final ApiTarget caller;
    private final String apiName;
    private final Object rawParams;
    private final int callbackId = ++lastCallbackId;
    private JSONObject params;

    public ApiInvokeInfo(ApiTarget caller, String apiName, Object params) {
        this.caller = caller;
        this.apiName = apiName;
        this.rawParams = params;
    }

    public String getApiName() {
        return apiName;
    }

    public String getAppId() {
        return AppbrandContext.getInst().getAppId();
    }

    public ApiTarget getCallerTarget() {
        return caller;
    }

    public ApiInvokeInfo getInvokeParams() {
        return this;
    }

    public int getCallbackId() {
        return callbackId;
    }

    /** Reads the JSON text the call came with (once); text that is no JSON object reads as no parameters. */
    public void parse() {
        if (params != null) return;
        try {
            params = rawParams instanceof JSONObject ? (JSONObject) rawParams
                    : new JSONObject(rawParams == null ? "{}" : rawParams.toString());
        } catch (JSONException e) {
            params = new JSONObject();
        }
    }

    public void validate() {
        parse();
    }

    public JSONObject getParams() {
        parse();
        return params;
    }

    /** The parameter as the JSON holds it (any type), or null when it is absent. */
    public Object getParam(String name, Class<?> type) {
        Object value = getParams().opt(name);
        return value == JSONObject.NULL ? null : value;
    }

    public static final class Builder {
        public static final Companion Companion = new Companion();
        private final ApiInvokeInfo info;

        private Builder(ApiInvokeInfo info) {
            this.info = info;
        }

        public ApiInvokeInfo build() {
            return info;
        }

        public static final class Companion {
            public Builder create(ApiTarget caller, String apiName, Object params) {
                return new Builder(new ApiInvokeInfo(caller, apiName, params));
            }
        }
    }
}
