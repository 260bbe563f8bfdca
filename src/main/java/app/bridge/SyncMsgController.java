/*
 * Base for synchronous message controllers that turn results into JSON response strings through
 * ApiCallResult.Builder, labelled with the subclass's module name. Subclasses supply getName and
 * getModuleName. The overloads cover an empty success, success with data, failure with a message,
 * and a general form taking a success flag, data, message and throwable; the deprecated map form
 * converts to JSON and delegates to the general form.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.ApiCallResult;

import com.tt.miniapphost.AppBrandLogger;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class SyncMsgController {
    /**
     * Holds the path given to the constructor.
     */
    public String msgSrc;

    public SyncMsgController(String path) {
        msgSrc = path;
    }

    public abstract String getName();

    public abstract String getModuleName();

    @Deprecated
    public String buildResponse(boolean success, String errMsg) {
        // Passing a null map leads to an empty JSONObject as the data.
        return buildResponse(success, (HashMap<String, Object>) null, errMsg, (Throwable) null);
    }

    @Deprecated
    public String buildResponse(boolean success, @Nullable HashMap<String, Object> dataMap,
                                @Nullable String errMsg, @Nullable Throwable throwable) {
        try {
            JSONObject resultJson = new JSONObject();
            // Entries are copied one by one, so an empty or null map gives an empty data object.
            if (dataMap != null && dataMap.size() > 0) {
                for (String key : dataMap.keySet()) {
                    resultJson.put(key, dataMap.get(key));
                }
            }

            return buildResponse(success, resultJson, errMsg, throwable);
        } catch (Exception e) {
            AppBrandLogger.stacktrace(6, "SyncMsgCtrl", e.getStackTrace());
        }

        return "";
    }

    public String buildEmptyResponse() {
        return ApiCallResult.Builder.ok(getModuleName()).build().toString();
    }

    public String buildResponse(JSONObject data) {
        ApiCallResult.Builder m = ApiCallResult.Builder.ok(getModuleName());
        m.setData(data);

        return m.build().toString();
    }

    public String buildResponse(String errorMsg) {
        ApiCallResult.Builder m = ApiCallResult.Builder.fail(getModuleName());
        m.setMessage(errorMsg);

        return m.build().toString();
    }

    /**
     * A non-empty errMsg is used as the message and the throwable is then ignored; the throwable
     * is attached only when errMsg is null or empty. The same rule holds for success and failure.
     */
    public String buildResponse(boolean success, JSONObject data, @Nullable String errMsg,
                                @Nullable Throwable throwable) {
        ApiCallResult.Builder m;
        if (success) {
            m = ApiCallResult.Builder.ok(getModuleName());
            if (TextUtils.isEmpty(errMsg)) {
                if (throwable != null) {
                    m.setThrowable(throwable);
                }
            } else {
                m.setMessage(errMsg);
            }
        } else {
            m = ApiCallResult.Builder.fail(getModuleName());
            if (TextUtils.isEmpty(errMsg)) {
                if (throwable != null) {
                    m.setThrowable(throwable);
                }
            } else {
                m.setMessage(errMsg);
            }
        }

        m.setData(data);

        return m.build().toString();
    }

    /**
     * For example key "a" and value "b" give "a:b".
     */
    public String joinKeyValue(String key, String value) {
        return key + ":" + value;
    }
}
