/*
 * Handles an API call by registering a callback with the runtime's LifecycleManager. It forwards
 * that manager's success or failure to the caller as callbackOk or callbackFail.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleApi extends CallbackApiHandler {
    public LifecycleApi(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        // The null checks run after super has already received the arguments, because Java
        // requires the super call first.
        Intrinsics.checkParameterIsNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }

    @Override
    public void handleApi(ApiInvokeInfo apiInvokeInfo) {
        Intrinsics.checkParameterIsNotNull(apiInvokeInfo, "apiInvokeInfo");
        // The service is used without a null check, so the runtime must provide a LifecycleManager
        // here.
        getRuntime().getService(LifecycleManager.class).register(new LifecycleManager.Callback() {
            @Override
            public void onSuccess() {
                // The reply is sent only when the manager invokes this callback, not when
                // handleApi returns.
                LifecycleApi.this.callbackOk();
            }

            @Override
            public void onFailure() {
                LifecycleApi.this.callbackFail();
            }
        });
    }
}
