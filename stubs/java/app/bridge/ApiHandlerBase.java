package app.bridge;

/**
 * Stand-in for the mini-app engine's synchronous API base (the engine is a host program that is not in the
 * project): invoke -> handle -> handleApi, each a handler may take over; the answer is returned.
 * A handler that takes over none supports nothing.
 */
public abstract class ApiHandlerBase extends AbsApiHandler {
    public ApiHandlerBase(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        return invoke(invokeInfo);
    }

    public ApiResponse invoke(ApiInvokeInfo invokeInfo) {
        return handle(invokeInfo);
    }

    public ApiResponse handle(ApiInvokeInfo invokeInfo) {
        return handleApi(invokeInfo);
    }

    public ApiResponse handleApi(ApiInvokeInfo invokeInfo) {
        return buildFail("feature is not supported in app", 0);
    }
}
