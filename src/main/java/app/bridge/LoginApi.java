/*
 * Host login call. onApiInvoke builds a listener that maps each login outcome (fail with a reason,
 * success, cancel, unsupported) onto the matching callback of this handler. It then dispatches a
 * LoginTask that carries that listener. The outcome is therefore reported from the listener and
 * not by onApiInvoke itself.
 */
package app.bridge;

import app.bridge.services.task.BaseTaskHolder;
import app.sdk.core.dispatch.TaskDispatcher;
import kotlin.jvm.internal.Intrinsics;

/**
 * 宿主登陆 API
 */
public final class LoginApi extends HostApiHandler {

    public LoginApi(SandboxAppApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
        Intrinsics.checkParameterIsNotNull(apiRuntime, "apiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }

    @Override
    public void onApiInvoke(ApiInvokeInfo apiInvokeInfo) {
        Intrinsics.checkParameterIsNotNull(apiInvokeInfo, "apiInvokeInfo");
        BaseTaskHolder loginService = getServiceManager().getService(LoginService.class);
        LoginService.LoginListener loginListener = new LoginService.LoginListener() {
            @Override
            public void onFail(String failReason) {
                Intrinsics.checkParameterIsNotNull(failReason, "failReason");
                LoginApi.this.callbackFail(failReason);
            }

            @Override
            public void onSuccess() {
                LoginApi.this.callbackSuccess();
            }

            @Override
            public void onCancel() {
                LoginApi.this.callbackCancel();
            }

            @Override
            public void onUnsupported() {
                LoginApi.this.callbackUnsupported();
            }
        };
        // The service found under LoginService.class is cast to LoginServiceImpl because LoginTask
        // is an inner class of it; any other implementation would throw ClassCastException here.
        LoginServiceImpl loginServiceImpl = (LoginServiceImpl) loginService;
        TaskDispatcher.dispatch(loginServiceImpl.new LoginTask(loginListener), null, null);
    }
}
