/*
 * Copies a request's fields into a DebugPayload and hands it to the runtime's BaseTask service,
 * but only when that service exists and reports ready. Otherwise the request gets a failure
 * response saying the feature is unsupported.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.bridge.api.invoke.callback.SendCallback;

public class FeatureSupportApi extends ApiHandler {
    public FeatureSupportApi(@NonNull SandboxAppApiRuntime apiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    @Override
    public void handleRequest(@NonNull Request request, @NonNull ApiInvokeInfo invokeInfo) {

        BaseTask debugTask = this.getRuntimeContext().getService(BaseTask.class);
        if (debugTask != null && debugTask.isReady()) {
            DebugPayload debugPayload = new DebugPayload();
            debugPayload.id = request.id;
            debugPayload.name = request.name;
            debugPayload.type = request.type;
            debugPayload.category = request.category;
            debugPayload.label = request.label;
            debugPayload.value = request.value;
            debugPayload.source = request.source;
            debugPayload.target = request.target;
            debugPayload.page = request.page;
            debugPayload.extra = request.extra;
            // Null count and duration become 0; params is passed on as its string form, or null if
            // absent.
            debugPayload.count = request.count != null ? request.count : 0;
            debugPayload.duration = request.duration != null ? request.duration : 0;
            debugPayload.params = request.params != null ? request.params.toString() : null;
            debugTask.onStep(debugPayload, new SendCallback() {
            });
            // Responds ok right after onStep, without waiting on the callback.
            respondOk();
        } else {
            // Also used when the BaseTask service is absent.
            respond(ApiResponse.ResponseBuilder.fail(getApiName(), "feature is not supported in app", 0).build());
        }

    }
}
