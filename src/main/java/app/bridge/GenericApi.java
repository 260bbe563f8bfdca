package app.bridge;

/**
 * Adds no behaviour; all handling comes from GenericApiHandler.
 */
public final class GenericApi extends GenericApiHandler {
    public GenericApi(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
