package app.bridge;

/**
 * Stand-in for the mini-app engine's API base for features the host does (the engine is a host program that is
 * not in the project): the host's outcome comes back as success, failure, cancel or unsupported.
 */
public abstract class HostApiHandler extends AbsApiHandler {
    public HostApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    public abstract void onApiInvoke(ApiInvokeInfo invokeInfo);

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        onApiInvoke(invokeInfo);
        return null;
    }

    public void callbackSuccess() {
        sendResponse(buildOk());
    }

    public void callbackFail(String reason) {
        sendResponse(buildFail(reason, 0));
    }

    public void callbackCancel() {
        sendResponse(buildFail("cancel", 0));
    }

    public void callbackUnsupported() {
        sendResponse(buildFail("feature is not supported in app", 0));
    }
}
