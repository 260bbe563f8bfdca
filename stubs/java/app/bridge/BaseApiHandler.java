package app.bridge;

import app.bridge.services.api.callback.ResultPayload;

/**
 * Stand-in for the mini-app engine's file API base (the engine is a host program that is not in the project):
 * invokeApi reads dirPath and answers with handleApi's response; a handler may take over either.
 */
public abstract class BaseApiHandler extends AbsApiHandler {
    public BaseApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        invokeApi(invokeInfo);
        return null;
    }

    public void invokeApi(ApiInvokeInfo invokeInfo) {
        respond(handleApi(new ParamParser(invokeInfo), invokeInfo));
    }

    public ApiResponse handleApi(ParamParser paramParser, ApiInvokeInfo invokeInfo) {
        return buildFail("feature is not supported in app", 0);
    }

    public void respond(ApiResponse response) {
        sendResponse(response);
    }

    public void respondOk() {
        sendResponse(buildOk());
    }

    public ApiResponse buildSuccess(ResultPayload payload) {
        return buildOk(payload);
    }

    public ApiResponse buildReadDirFail(String stack) {
        return buildFail(String.format("native exception stack: %s", stack), 21105);
    }

    public ApiResponse buildReadPermissionDenied(String apiName, String path) {
        return buildFail(String.format("permission denied, %s%s", apiName, path), 21101);
    }

    /** The call's dirPath, or null when it is absent or no string. */
    public final class ParamParser {
        public final String dirPath;

        public ParamParser(ApiInvokeInfo invokeInfo) {
            Object value = invokeInfo.getParam("dirPath", String.class);
            dirPath = value instanceof String ? (String) value : null;
        }
    }
}
