/*
 * Adds no behaviour of its own; the constructor only forwards the runtime and API info.
 */
package app.bridge;

/**
 * The file access check ("access"): PathPermissionApi does it all.
 */
public final class AccessApiHandler extends PathPermissionApi {
    public AccessApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }
}
