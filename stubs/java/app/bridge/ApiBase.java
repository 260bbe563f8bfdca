package app.bridge;

import java.io.IOException;

import org.json.JSONException;

import app.bridge.services.api.callback.ResultPayload;

/**
 * Stand-in for the mini-app engine's API base that answers through sendResult (the engine is a host program that
 * is not in the project).
 */
public abstract class ApiBase extends AbsApiHandler {
    public ApiBase(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    public abstract void invoke(ApiInvokeInfo apiInvokeInfo) throws IOException, JSONException;

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) throws IOException, JSONException {
        invoke(invokeInfo);
        return null;
    }

    public void sendResult(ResultPayload payload) {
        sendResponse(buildOk(payload));
    }

    public void sendResult(ApiResponse response) {
        sendResponse(response);
    }
}
