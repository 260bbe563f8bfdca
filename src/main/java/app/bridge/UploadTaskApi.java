/*
 * Handles an upload-task operation call. A ParamParser reads uploadTaskId and operationType from
 * the invocation, and any parameter error is sent back at once. Otherwise the runtime's
 * UploadTaskManager applies the operation to that task, then an ok response is sent. invokeApi is
 * final and casts this to UploadTaskApiImpl, so every concrete subclass must be that class.
 */
package app.bridge;

public abstract class UploadTaskApi extends BaseApiHandler {

    public final class ParamParser {
        public ApiResponse error;
        public final Integer uploadTaskId;
        public final String operationType;

        public ParamParser(ApiInvokeInfo apiInvokeInfo) {
            String appId = apiInvokeInfo.getAppId();

            Object opValue = apiInvokeInfo.getParam("uploadTaskId", Integer.class);
            if (opValue instanceof Integer) {
                this.uploadTaskId = (Integer) opValue;
            } else {
                // An absent parameter reports missingParam; a present one of another type reports
                // paramTypeError naming the expected type.
                this.error = opValue == null
                        ? ApiCommonErrors.INSTANCE.missingParam(appId, "uploadTaskId")
                        : ApiCommonErrors.INSTANCE.paramTypeError(appId, "uploadTaskId", "Integer");
                this.uploadTaskId = null;
            }
            // Both parameters are checked even after the first fails; when both are bad, the
            // operationType error overwrites the uploadTaskId one and is the one reported.
            opValue = apiInvokeInfo.getParam("operationType", String.class);
            if (opValue instanceof String) {
                this.operationType = (String) opValue;
            } else {
                this.error = opValue == null
                        ? ApiCommonErrors.INSTANCE.missingParam(appId, "operationType")
                        : ApiCommonErrors.INSTANCE.paramTypeError(appId, "operationType", "String");
                this.operationType = null;
            }
        }
    }

    public UploadTaskApi(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public final void invokeApi(ApiInvokeInfo apiInvokeInfo) {
        ParamParser paramParser = new ParamParser(apiInvokeInfo);
        if (paramParser.error != null) {
            respond(paramParser.error);
            return;
        }
        UploadTaskApiImpl api = (UploadTaskApiImpl) this;

        UploadTaskManager uploadTaskManager = api.getApiRuntime().getService(UploadTaskManager.class);
        Integer taskId = paramParser.uploadTaskId;
        uploadTaskManager.operateUploadTask(taskId.intValue(), paramParser.operationType);
        api.respondOk();
    }
}
