package app.bridge;

/**
 * Stand-in for the mini-app engine's parameter errors (the engine is a host program that is not in the project);
 * the handler that sends one puts its API name in.
 */
public final class ApiCommonErrors {
    public static final ApiCommonErrors INSTANCE = new ApiCommonErrors();

    public ApiResponse missingParam(String appId, String name) {
        return paramTypeError(appId, name, null);
    }

    public ApiResponse paramTypeError(String appId, String name, String type) {
        String message = type == null ? String.format("parameter error: parameter.%s is missing", name)
                : String.format("parameter error: parameter.%s should be %s", name, type);
        return ApiResponse.ResponseBuilder.fail(null, message, 1001).build();
    }

    public ApiResponse invalidParam(String appId, String name) {
        return ApiResponse.ResponseBuilder.fail(null, String.format("parameter error: parameter.%s is invalid", name), 1002).build();
    }
}
