package app.bridge;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only rejects null arguments, once FileOperationHandler has them (Java runs super() first).
 */
public final class SandboxApiWrapper extends FileOperationHandler {
    public SandboxApiWrapper(final SandboxAppApiRuntime sandboxAppApiRuntime, final ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        Intrinsics.checkParameterIsNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }
}
