package app.bridge;

import android.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.services.api.callback.ResultPayload;
import app.services.ApiContext;

/**
 * Stand-in for the mini-app engine's subscribe-message API base (the engine is a host program that is not in the
 * project): hands the call's tmplIds to subscribe; the outcome (each template's answer) is the API's answer.
 */
public abstract class BaseSubscribeApi extends AbsApiHandler {
    public BaseSubscribeApi(ApiContext context) {
        super(context.runtime, context.apiInfoEntity);
    }

    public abstract void subscribe(JSONArray templateIdArray, SubscribeCallback callback);

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        JSONArray ids = invokeInfo.getParams().optJSONArray("tmplIds");
        subscribe(ids == null ? new JSONArray() : ids, new SubscribeCallback() {
            @Override
            public void onSuccess(ArrayMap<String, String> extra) {
                sendResponse(buildOk(payload(extra)));
            }

            @Override
            public void onFail(int errNo, String errMsg, ArrayMap<String, String> extra) {
                sendResponse(ApiResponse.ResponseBuilder.fail(getApiName(), errMsg, errNo).build());
            }
        });
        return null;
    }

    private static ResultPayload payload(ArrayMap<String, String> extra) {
        ResultPayload payload = new ResultPayload();
        if (extra != null) payload.put("result", new JSONObject(extra));
        return payload;
    }

    public interface SubscribeCallback {
        void onSuccess(ArrayMap<String, String> extra);

        void onFail(int errNo, String errMsg, ArrayMap<String, String> extra);
    }
}
