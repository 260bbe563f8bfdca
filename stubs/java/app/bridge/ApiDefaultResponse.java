package app.bridge;

import app.bridge.services.api.callback.ResultPayload;

/**
 * Stand-in for the mini-app engine's API base with a default answer (the engine is a host program that is not in
 * the project).
 */
public abstract class ApiDefaultResponse extends ApiHandlerBase {
    public ApiDefaultResponse(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    /** The ok answer of a handler, with the payload (if any). The mask and marker are the defaults' call form. */
    public static ApiResponse defaultResponse(AbsApiHandler handler, ResultPayload payload, int mask, Object marker) {
        return handler.buildOk(payload);
    }

    public ApiResponse makeResponse(ResultPayload payload) {
        return buildOk(payload);
    }
}
