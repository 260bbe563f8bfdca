package app.bridge;

/**
 * Stand-in for the mini-app engine's asynchronous API base (the engine is a host program that is not in the
 * project): handleApi reads the call into a Request for handleRequest; a handler may take over either and answers
 * by itself.
 */
public abstract class ApiHandler extends AbsApiHandler {
    public ApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        handleApi(invokeInfo);
        return null;
    }

    public void handleApi(ApiInvokeInfo invokeInfo) {
        handleRequest(new Request(invokeInfo), invokeInfo);
    }

    public void handleRequest(Request request, ApiInvokeInfo invokeInfo) {
        respond(buildFail("feature is not supported in app", 0));
    }

    public void respond(ApiResponse response) {
        sendResponse(response);
    }

    public void respondOk() {
        sendResponse(buildOk());
    }

    public void callbackResponse(ApiResponse response) {
        sendResponse(response);
    }
}
