package app.bridge.services.api.util;

import app.api.ApiCallResult;

/**
 * Stand-in for the mini-app engine's error answers of render-side APIs (the engine is a host program that is not
 * in the project).
 */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static String buildErrorMessage(String apiName, String message, int errCode) {
        return ApiCallResult.Builder.fail(apiName).setMessage(message).setErrorCode(errCode).build().toString();
    }

    public static String buildExceptionMessage(String apiName, Throwable throwable, int errCode) {
        return ApiCallResult.Builder.fail(apiName).setThrowable(throwable).setErrorCode(errCode).build().toString();
    }
}
