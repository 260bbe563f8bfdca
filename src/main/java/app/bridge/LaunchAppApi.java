/*
 * Base for handlers that launch another app. handleApi first parses the scheme and packageName
 * parameters into LaunchParams. It sends any validation error straight back, and otherwise hands
 * the parsed values to the subclass's handleLaunch. reportLaunchFail lets a subclass answer with a
 * fail response that names the app id and scheme.
 */
package app.bridge;

public abstract class LaunchAppApi extends ApiHandler {

    public LaunchAppApi(SandboxAppApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    public abstract void handleLaunch(LaunchParams launchParams, ApiInvokeInfo apiInvokeInfo);

    public final void reportLaunchFail(String appId, String scheme) {
        String apiName = getApiName();
        String errMsg = String.format("launch app fail: %s scheme== %s", appId, scheme);
        callbackResponse(ApiResponse.ResponseBuilder.fail(apiName, errMsg, 0).build());
    }

    @Override
    public final void handleApi(ApiInvokeInfo apiInvokeInfo) {
        final LaunchParams launchParams = new LaunchParams(apiInvokeInfo);
        // A non-null launchResult means validation failed, so handleLaunch is skipped and that
        // error response is sent instead.
        if (LaunchParams.getLaunchResult(launchParams) != null) {
            callbackResponse(LaunchParams.getLaunchResult(launchParams));
        } else {
            handleLaunch(launchParams, apiInvokeInfo);
        }
    }

    public final class LaunchParams {
        /**
         * Stays null only when scheme is a non-empty String; otherwise it holds the missing,
         * wrong-type or invalid-parameter response.
         */
        public ApiResponse launchResult;
        public final String scheme;
        public final String packageName;

        public LaunchParams(ApiInvokeInfo apiInvokeInfo) {
            String appId = apiInvokeInfo.getAppId();

            Object schemeObject = apiInvokeInfo.getParam("scheme", String.class);
            if (schemeObject instanceof String) {
                scheme = (String) schemeObject;
            } else if (schemeObject == null) {
                launchResult = ApiCommonErrors.INSTANCE.missingParam(appId, "scheme");
                scheme = null;
            } else {
                launchResult = ApiCommonErrors.INSTANCE.paramTypeError(appId, "scheme", "String");
                scheme = null;
            }

            // An empty scheme passes the type check but is rejected here; scheme itself keeps the
            // empty value.
            if (scheme != null && scheme.equals("")) {
                launchResult = ApiCommonErrors.INSTANCE.invalidParam(appId, "scheme");
            }

            Object packageNameObject = apiInvokeInfo.getParam("packageName", String.class);
            // packageName is optional: an absent or non-String value leaves it null without
            // setting any error.
            if (packageNameObject instanceof String) {
                packageName = (String) packageNameObject;
            } else {
                packageName = null;
            }
        }

        public static ApiResponse getLaunchResult(LaunchParams launchParams) {
            return launchParams.launchResult;
        }
    }
}
