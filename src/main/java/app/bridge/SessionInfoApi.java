/*
 * Answers a session info call by gathering the app id, session token, host version and id, login
 * state and version type into one success response. A token signature is added only when the
 * parsed parameters ask for a session; otherwise it stays null.
 */
package app.bridge;

import app.sdk.core.env.HostEnv;
import app.sdk.core.user.UserState;
import app.sdk.core.user.UserStateManager;
import com.tt.miniapphost.AppbrandContext;

public final class SessionInfoApi extends SessionApiHandler {

    public SessionInfoApi(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public ApiResponse handleParsedApi(ParamParser paramParser, ApiInvokeInfo apiInvokeInfo) {

        TokenManager tokenManager = getApiRuntime().getService(TokenManager.class);
        String signature = null;
        // needSession is unboxed here, so the parser must always have set it to a non-null value.
        if (paramParser.needSession.booleanValue()) {
            // The signature comes from the token read through a cast to TokenManagerImpl, so the
            // registered TokenManager service must be that class.
            signature = TokenSigner.sign(((TokenManagerImpl) tokenManager).getToken());
        }
        ResultBuilder builder = ResultBuilder.create();
        builder.setAppId(AppbrandContext.getInst().getAppId());
        builder.setToken(tokenManager.getToken());
        builder.setSignature(signature);
        builder.setHostVersion(HostEnv.getHostVersion());
        builder.setHostId(HostEnv.getHostId());
        UserState userState = UserStateManager.getUserState();
        Boolean loggedIn;
        if (userState != null) {
            loggedIn = userState.isLoggedIn();
        } else {
            loggedIn = null;
        }
        // 2 = logged in, 0 = not logged in, -1 = unknown
        builder.setLoginState(Integer.valueOf(loggedIn != null ? loggedIn.booleanValue() ? 2 : 0 : -1));
        builder.setVersionType(AppbrandContext.getInst().getAppInfo().getVersionType());
        return makeSuccessResponse(builder.build());
    }

}
