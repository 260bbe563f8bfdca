package app.bridge;

import app.bridge.services.api.callback.ResultPayload;

/**
 * Stand-in for the mini-app engine's API handler core (the engine is a host program that is not in the project):
 * a handler is built once with the runtime and its table entry and runs each call it is dispatched; its answer
 * goes back to the caller, at once or later, as an invocation under the API's name. The API bases of the
 * handlers' framework versions extend it, each with its own entry and answer methods.
 */
public abstract class AbsApiHandler {
    private final SandboxAppApiRuntime runtime;
    private final ApiInfoEntity apiInfoEntity;
    private ApiInvokeInfo invokeInfo;

    public AbsApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        this.runtime = runtime;
        this.apiInfoEntity = apiInfoEntity;
    }

    /** Runs one call; an exception the handler lets out is answered as a native exception. */
    final void doInvoke(ApiInvokeInfo invokeInfo) {
        this.invokeInfo = invokeInfo;
        ApiResponse response;
        try {
            response = onInvoke(invokeInfo);
        } catch (Exception e) {
            response = ApiResponse.ResponseBuilder.fail(getApiName(), "native exception stack: " + e, 21105).build();
        }
        if (response != null) sendResponse(response);
    }

    /** The family's entry: the answer, or null when the handler answers by itself. */
    protected abstract ApiResponse onInvoke(ApiInvokeInfo invokeInfo) throws Exception;

    public String getApiName() {
        return apiInfoEntity.getApiName();
    }

    public SandboxAppApiRuntime getRuntime() {
        return runtime;
    }

    public SandboxAppApiRuntime getApiRuntime() {
        return runtime;
    }

    public SandboxAppApiRuntime getContext() {
        return runtime;
    }

    public SandboxAppApiRuntime getRuntimeContext() {
        return runtime;
    }

    public SandboxAppApiRuntime getServices() {
        return runtime;
    }

    public SandboxAppApiRuntime getServiceManager() {
        return runtime;
    }

    public ApiTarget getApiTarget() {
        return runtime;
    }

    public ApiResponse buildOk() {
        return buildOk(null);
    }

    public ApiResponse buildOk(ResultPayload payload) {
        return ApiResponse.ResponseBuilder.ok(getApiName(), payload).build();
    }

    public ApiResponse buildFail(String message, int errCode) {
        return ApiResponse.ResponseBuilder.fail(getApiName(), message, errCode).build();
    }

    public void sendResponse(ApiResponse response) {
        invokeInfo.getCallerTarget().dispatch(
                new ApiInvokeInfo(runtime, getApiName(), response.withApiName(getApiName()).toJson()));
    }
}
