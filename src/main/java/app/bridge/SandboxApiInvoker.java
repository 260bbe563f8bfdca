/*
 * Binds a runtime and an API description to ApiHandlerBase and adds no behaviour of its own.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class SandboxApiInvoker extends ApiHandlerBase {
    public SandboxApiInvoker(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        // Both arguments must be non-null; the checks follow super because Java requires the super
        // call first.
        Intrinsics.checkParameterIsNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }
}
