package platform.base;

import org.json.JSONObject;

import app.api.ApiCallResult;
import app.bridge.StatusCallback;

/**
 * Stand-in for the mini-app engine's older asynchronous API base (the engine is a host program that is not in
 * the project): built per call with the call's JSON parameters, its callback id and the callback that hears the
 * answer.
 */
public abstract class ApiHandler {
    public final String params;
    public final int methodId;
    private final StatusCallback statusCallback;

    public ApiHandler(String params, int methodId, StatusCallback statusCallback) {
        this.params = params;
        this.methodId = methodId;
        this.statusCallback = statusCallback;
    }

    public abstract void handle();

    public abstract String getApiName();

    public void callbackOk(JSONObject data) {
        statusCallback.notifyStatus(methodId, ApiCallResult.Builder.ok(getApiName()).setData(data).build().toString());
    }

    public void callbackFail(Throwable throwable) {
        statusCallback.notifyStatus(methodId, ApiCallResult.Builder.fail(getApiName()).setThrowable(throwable).build().toString());
    }
}
