package app.bridge;

/**
 * Adds no behaviour; all handling comes from ApiHandlerBase.
 */
public final class GenericApi extends ApiHandlerBase {
    public GenericApi(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
