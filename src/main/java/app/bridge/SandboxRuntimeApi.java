package app.bridge;

/**
 * Only forwards construction to SandboxApiHandlerBase and adds no behavior.
 */
public final class SandboxRuntimeApi extends SandboxApiHandlerBase {
    public SandboxRuntimeApi(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
