/*
 * Lists the entries of a directory for a sandboxed API call. handleApi receives the already parsed
 * dirPath, rejects a null path with code 20001, requires the file service, runs ReadDirExecutor
 * and maps the result. Success returns a JSON "files" array, a missing path gives 21102, a
 * non-directory 21103, a native failure goes to buildReadDirFail, and anything else reports read
 * permission denied. These codes differ from the copy handler, where 21102 means a write denial.
 */
package app.bridge;

import android.text.TextUtils;

import app.services.ContextService;
import app.bridge.services.api.callback.ResultPayload;

import org.json.JSONArray;

public final class ReadDirHandler extends BaseApiHandler {
    
    public ReadDirHandler(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
    
    @Override
    public ApiResponse handleApi(ParamParser paramParser, ApiInvokeInfo apiInvokeInfo) {
        String dirPath = paramParser.dirPath;
        if (dirPath == null) {
            // dirPath is null here, so the message is just "permission denied, <api>" with no
            // suffix.
            return ApiResponse.ResponseBuilder.fail(getApiName(), String.format("permission denied, %s%s", getApiName(), !TextUtils.isEmpty(paramParser.dirPath) ? " " + paramParser.dirPath : ""), 20001).build();
        }
        ContextService service = getContext().getService(FileService.class);
        ReadDirRequest request = new ReadDirRequest(dirPath);
        // The registered file service must be the concrete implementation.
        if ((FileServiceImpl) service == null) {
            throw new NullPointerException();
        }
        final ReadDirResult readDirResult = ReadDirExecutor.execute(request);
        switch (readDirResult.type) {
            case SUCCESS: {
                JSONArray files = new JSONArray();
                Iterable<String> fileNames = readDirResult.getFiles();
                // A null name list still yields an empty array, so a success response always
                // carries "files".
                if (fileNames != null) {
                    for (String fileName : fileNames) {
                        files.put(fileName);
                    }
                }
                return buildSuccess(new ResultPayload().put("files", files));
            }
            
            case NO_SUCH_FILE: {
                // Example: dirPath "/d" gives "no such file or directory, <api> /d"; an empty path
                // drops both the space and the path.
                String pathInfo = TextUtils.isEmpty(dirPath) ? "" : " " + dirPath;
                return ApiResponse.ResponseBuilder.fail(getApiName(), String.format("no such file or directory, %s%s", getApiName(), pathInfo), 21102).build();
            }
            
            case NOT_DIRECTORY: {
                String pathInfo = TextUtils.isEmpty(dirPath) ? "" : " " + dirPath;
                return ApiResponse.ResponseBuilder.fail(getApiName(), String.format("not a directory%s", pathInfo), 21103).build();
            }
            
            case FAIL: {
                // When an error is present it is logged, and its stack text from
                // ErrorUtils.getStackTrace with 1 and 5 becomes the failure detail; with no error
                // the detail is empty.
                Throwable error = readDirResult.getError();
                if (error != null) {
                    ApiLogger.d("ApiReadDirHandler", error);
                    ApiResponse result = buildReadDirFail(ErrorUtils.getStackTrace(error, 1, 5));
                    if (result != null) {
                        return result;
                    }
                }
                return buildReadDirFail("");
            }
            
            // A read denial and every result type not listed above report read permission denied.
            case READ_PERMISSION_DENIED:
            default: {
                String pathInfo = TextUtils.isEmpty(dirPath) ? "" : " " + dirPath;
                return buildReadPermissionDenied(getApiName(), pathInfo);
            }
        }
    }
}
