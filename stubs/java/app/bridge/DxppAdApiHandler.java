package app.bridge;

import org.json.JSONObject;

/**
 * Stand-in for the mini-app engine's ad-download API base (the engine is a host program that is not in the
 * project): reads the ad's fields from the call for handleApi, which answers by itself.
 */
public abstract class DxppAdApiHandler extends AbsApiHandler {
    public DxppAdApiHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    public abstract void handleApi(Params request, ApiInvokeInfo invokeInfo);

    @Override
    protected ApiResponse onInvoke(ApiInvokeInfo invokeInfo) {
        handleApi(new Params(invokeInfo.getParams()), invokeInfo);
        return null;
    }

    public void callback(ApiResponse response) {
        sendResponse(response);
    }

    public void notifySuccess() {
        sendResponse(buildOk());
    }

    /** The call's fields; an absent one is null. */
    public static final class Params {
        public final Long adId;
        public final String logExtra, downloadUrl, packageName, appName, appIcon, source, quickAppUrl, webUrl, webTitle;
        public final Integer downloadMode, linkMode;
        public final JSONObject extra;

        public Params(JSONObject json) {
            adId = json.has("adId") ? json.optLong("adId") : null;
            logExtra = json.optString("logExtra", null);
            downloadUrl = json.optString("downloadUrl", null);
            packageName = json.optString("packageName", null);
            appName = json.optString("appName", null);
            appIcon = json.optString("appIcon", null);
            source = json.optString("source", null);
            quickAppUrl = json.optString("quickAppUrl", null);
            webUrl = json.optString("webUrl", null);
            webTitle = json.optString("webTitle", null);
            downloadMode = json.has("downloadMode") ? json.optInt("downloadMode") : null;
            linkMode = json.has("linkMode") ? json.optInt("linkMode") : null;
            extra = json.optJSONObject("extra");
        }
    }
}
