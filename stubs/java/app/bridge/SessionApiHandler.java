package app.bridge;

import app.bridge.services.api.callback.ResultPayload;

/**
 * Stand-in for the mini-app engine's session API base (the engine is a host program that is not in the project):
 * reads needSession (false when absent) and answers with handleParsedApi's response.
 */
public abstract class SessionApiHandler extends AbsApiHandler {
    public SessionApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    public abstract ApiResponse handleParsedApi(ParamParser paramParser, ApiInvokeInfo invokeInfo);

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        return handleParsedApi(new ParamParser(invokeInfo), invokeInfo);
    }

    public ApiResponse makeSuccessResponse(ResultPayload payload) {
        return buildOk(payload);
    }

    public final class ParamParser {
        public final Boolean needSession;

        public ParamParser(ApiInvokeInfo invokeInfo) {
            needSession = Boolean.TRUE.equals(invokeInfo.getParam("needSession", Boolean.class));
        }
    }

    /** The session answer's data. */
    public static final class ResultBuilder {
        private final ResultPayload payload = new ResultPayload();

        public static ResultBuilder create() {
            return new ResultBuilder();
        }

        public ResultBuilder setAppId(String appId) {
            payload.put("appId", appId);
            return this;
        }

        public ResultBuilder setToken(String token) {
            payload.put("session", token);
            return this;
        }

        public ResultBuilder setSignature(String signature) {
            payload.put("signature", signature);
            return this;
        }

        public ResultBuilder setHostVersion(String hostVersion) {
            payload.put("hostVersion", hostVersion);
            return this;
        }

        public ResultBuilder setHostId(String hostId) {
            payload.put("hostId", hostId);
            return this;
        }

        public ResultBuilder setLoginState(Integer loginState) {
            payload.put("loginState", loginState);
            return this;
        }

        public ResultBuilder setVersionType(String versionType) {
            payload.put("versionType", versionType);
            return this;
        }

        public ResultPayload build() {
            return payload;
        }
    }
}
