/*
 * Copies a file for a sandboxed API call and turns the outcome into an ApiResponse. handle builds
 * a ParamParser from the invoke info, rejects a missing source path (code 20001) or destination
 * path (20002), requires the file service, runs CopyFileExecutor and maps each result type to
 * success or a failure code from 21101 to 21105. Failure messages read "<kind>, <api> <src>
 * -><dest suffix>", where the suffix is a space plus the destination, or empty when the
 * destination is empty.
 */
package app.bridge;

import android.text.TextUtils;

import app.services.ContextService;

/**
 * Base for source-to-destination file operations; handle() casts this to SandboxApiWrapper (the copy
 * file handler), so any other subclass fails with ClassCastException there.
 */
public abstract class FileOperationHandler extends ApiHandlerBase {
    public FileOperationHandler(SandboxAppApiRuntime runtime, ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }
    
    public final class ParamParser {
        
        public final String srcPath;
        
        
        public final String destPath;
        public ApiResponse result;
        
        
        /**
         * Calls validate before any read; a param that is absent or not a String leaves its field
         * null, which handle then rejects.
         */
        public ParamParser(ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.validate();
            Object src = apiInvokeInfo.getParam("srcPath", String.class);
            this.srcPath = src instanceof String ? (String) src : null;
            Object dest = apiInvokeInfo.getParam("destPath", String.class);
            this.destPath = dest instanceof String ? (String) dest : null;
        }
    }
    
    
    /**
     * Code 21105 for native failures; the stack text follows "native exception stack: ", so an
     * empty stack gives a message ending in the colon and space.
     */
    public final ApiResponse buildNativeExceptionError(String stack) {
        return ApiResponse.ResponseBuilder.fail(getApiName(), String.format("native exception stack: %s", stack), 21105).build();
    }
    
    /**
     * Code 21103. destSuffix goes right after "->", so callers pass it with its own leading space;
     * for example, src "/a" and suffix " /b" give "no such file or directory, <api> /a -> /b".
     */
    public final ApiResponse buildNoSuchFileError(String apiName, String srcPath, String destSuffix) {
        return ApiResponse.ResponseBuilder.fail(getApiName(), String.format("no such file or directory, %s %s ->%s", apiName, srcPath, destSuffix), 21103).build();
    }
    
    /**
     * Code 21101, with the same layout as the no-such-file message.
     */
    public final ApiResponse buildPermissionDeniedError(String apiName, String srcPath, String destSuffix) {
        return ApiResponse.ResponseBuilder.fail(getApiName(), String.format("permission denied, %s %s ->%s", apiName, srcPath, destSuffix), 21101).build();
    }
    
    @Override
    public final ApiResponse handle(ApiInvokeInfo apiInvokeInfo) {
        final ParamParser paramParser = new FileOperationHandler.ParamParser(apiInvokeInfo);
        if (paramParser.result != null) {
            return paramParser.result;
        }
        SandboxApiWrapper handler = (SandboxApiWrapper) this;
        String srcPath = paramParser.srcPath;
        if (srcPath == null) {
            // srcPath is null here, so the message shows an empty source; the destination suffix
            // is still added when present.
            return ApiResponse.ResponseBuilder.fail(handler.getApiName(), String.format("permission denied, %s %s ->%s", new Object[]{handler.getApiName(), paramParser.srcPath == null ? "" : paramParser.srcPath, !TextUtils.isEmpty(paramParser.destPath) ? " " + paramParser.destPath : ""}), 20001).build();
        }
        String destPath = paramParser.destPath;
        if (destPath == null) {
            // Same message as above but with code 20002; TextUtils.isEmpty treats the null
            // destination as empty, so the message ends at "->".
            return ApiResponse.ResponseBuilder.fail(handler.getApiName(), String.format("permission denied, %s %s ->%s", new Object[]{handler.getApiName(), paramParser.srcPath == null ? "" : paramParser.srcPath, !TextUtils.isEmpty(paramParser.destPath) ? " " + paramParser.destPath : ""}), 20002).build();
        }
        ContextService service = handler.getContext().getService(FileService.class);
        CopyFileRequest request = new CopyFileRequest(srcPath, destPath);
        // The registered file service must be the concrete implementation.
        if ((FileServiceImpl) service == null) {
            throw new NullPointerException();
        }
        BaseResult baseResult = CopyFileExecutor.execute(request);
        switch (baseResult.type) {
            case SUCCESS:
                return ApiDefaultResponse.defaultResponse(handler, null, 1, null);
            case FAIL: {
                // When an error is present it is logged, and its stack text from
                // ErrorUtils.getStackTrace with 1 and 5 becomes the detail; with no error the
                // detail is an empty stack.
                Throwable error = baseResult.getError();
                if (error != null) {
                    ApiLogger.d("ApiCopyFileHandler", error);
                    ApiResponse response = handler.buildNativeExceptionError(ErrorUtils.getStackTrace(error, 1, 5));
                    if (response != null) {
                        return response;
                    }
                }
                return handler.buildNativeExceptionError("");
            }
            case READ_PERMISSION_DENIED:
                return handler.buildPermissionDeniedError(handler.getApiName(), srcPath, !TextUtils.isEmpty(destPath) ? " " + destPath : "");
            case WRITE_PERMISSION_DENIED:
                // Uses the permission-denied wording but code 21102, unlike a read denial, which uses
                // 21101.
                return ApiResponse.ResponseBuilder.fail(handler.getApiName(), String.format("permission denied, %s %s ->%s", new Object[]{handler.getApiName(), srcPath, !TextUtils.isEmpty(destPath) ? " " + destPath : ""}), 21102).build();
            case NO_SUCH_FILE:
            // Both share the no-such-file message and code 21103.
            case PARENT_FILE_NOT_EXIST:
                return handler.buildNoSuchFileError(handler.getApiName(), srcPath, !TextUtils.isEmpty(destPath) ? " " + destPath : "");
            case OVER_SIZE:
                // The text has no placeholders, so format returns it unchanged; code 21104.
                return ApiResponse.ResponseBuilder.fail(handler.getApiName(), String.format("user dir saved file size limit exceeded", new Object[0]), 21104).build();
            // Result types not listed above are reported like a read denial.
            default:
                return handler.buildPermissionDeniedError(handler.getApiName(), srcPath, !TextUtils.isEmpty(destPath) ? " " + destPath : "");
        }
    }
}
