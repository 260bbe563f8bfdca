package app.bridge;

/**
 * Only forwards construction to ApiHandlerBase and adds no behavior.
 */
public final class SandboxRuntimeApi extends ApiHandlerBase {
    public SandboxRuntimeApi(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
