/*
 * Turns an ad status API call into a debug payload for the runtime's BaseTask, then reports
 * success. It also dispatches an onDxppAdStatusChange event back to the caller, tagged with the
 * caller's callback id and an "unsubscribed" state. If the task is missing or not ready, it sends
 * a failure response and stops.
 */
package app.bridge;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class DxppAdStatusApi extends DxppAdApiHandler {
    @Override
    public void handleApi(@NonNull DxppAdApiHandler.Params request, @NonNull ApiInvokeInfo apiInvokeInfo) {
        BaseTask baseTask = getRuntime().getService(BaseTask.class);
        // Rejects the call before building anything, so onRelease is only ever reached with a
        // ready task.
        if (baseTask == null || !baseTask.isReady()) {
            callback(ApiResponse.ResponseBuilder.fail(getApiName(), "feature is not supported in app", 0).build());
            return;
        }
        DebugPayload payload = new DebugPayload();
        // adId is unboxed directly and must be non-null, unlike downloadMode and linkMode, which
        // fall back to 0 when absent.
        payload.adId = request.adId.longValue();
        payload.logExtra = request.logExtra;
        payload.downloadUrl = request.downloadUrl;
        payload.packageName = request.packageName;
        payload.appName = request.appName;
        payload.appIcon = request.appIcon;
        payload.source = request.source;
        payload.quickAppUrl = request.quickAppUrl;
        payload.webUrl = request.webUrl;
        payload.webTitle = request.webTitle;
        payload.downloadMode = request.downloadMode != null ? request.downloadMode : 0;
        payload.linkMode = request.linkMode != null ? request.linkMode : 0;
        JSONObject extra = request.extra;
        // The extra JSON is passed on as its string form, or null when the request had none.
        payload.extraJson = extra != null ? extra.toString() : null;
        baseTask.onRelease(payload);
        // Success is reported before the status event goes out, so the caller sees the API result
        // first.
        notifySuccess();
        ApiTarget caller = apiInvokeInfo.getCallerTarget();
        ApiTarget self = getApiTarget();
        EventParamsBuilder paramsBuilder = EventParamsBuilder.builder();
        // The event parameters are the original callback id, then state "unsubscribed", then
        // "success", which lets the caller match the event to its call.
        paramsBuilder.put(apiInvokeInfo.getInvokeParams().getCallbackId());
        paramsBuilder.putState("unsubscribed");
        paramsBuilder.put("success");
        caller.dispatch(ApiInvokeInfo.Builder.Companion.create(self, "onDxppAdStatusChange", paramsBuilder.build()).build());
    }

    public DxppAdStatusApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
