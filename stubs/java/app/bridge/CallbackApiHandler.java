package app.bridge;

/**
 * Stand-in for the mini-app engine's API base that answers through callbacks (the engine is a host program that
 * is not in the project).
 */
public abstract class CallbackApiHandler extends AbsApiHandler {
    public CallbackApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    public abstract void handleApi(ApiInvokeInfo invokeInfo);

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        handleApi(invokeInfo);
        return null;
    }

    public void callbackOk() {
        sendResponse(buildOk());
    }

    public void callbackFail() {
        sendResponse(buildFail("", 0));
    }
}
