package app.bridge;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.services.api.callback.ResultPayload;
import kotlin.jvm.internal.Intrinsics;

public final class GetSavedFileListApi extends FileListApiBase {
    public GetSavedFileListApi(
            final SandboxAppApiRuntime sandboxAppApiRuntime,
            final ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        // The null checks run after super(), because Java requires the super call first.
        Intrinsics.checkParameterIsNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }


    @Override
    public void invoke(ApiInvokeInfo apiInvokeInfo) throws IOException, JSONException {
        Intrinsics.checkParameterIsNotNull(apiInvokeInfo, "apiInvokeInfo");
        final FileInfoResult result = getRuntime()
                .getService(FileService.class)
                .listFiles(new FileInfoRequest("ttfile://user", FileType.DIR));
        // Any type but SUCCESS sends an error with code 0 instead of a list.
        if (result.type != FileOpResult.SUCCESS) {
            sendResult(ApiResponse.ResponseBuilder
                    .fail(getApiName(), "get saved file list fail", 0)
                    .build());
            return;
        }
        JSONArray res = new JSONArray();
        final Iterable<FileInfo> fileInfos = result.getFileInfoList();
        // A null entry list is not treated as failure: the reply then carries an empty array.
        if (fileInfos != null)
            for (FileInfo fileInfo : fileInfos) {
                JSONObject object = new JSONObject();
                object.put("filePath", fileInfo.path);
                object.put("createTime", fileInfo.createTime);
                object.put("size", fileInfo.size);
                res.put(object);
            }
        ResultPayload param = FileListParamsBuilder.newBuilder()
                .setFileList(res)
                .build();
        // Only checks that the built payload is non-null. The message string is just a label for
        // that check.
        Intrinsics.checkExpressionValueIsNotNull(param, "CallbackParamBuilder.cre…e().fileList(res).build()");
        sendResult(param);
    }
}
