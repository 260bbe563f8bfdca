/*
 * Base for sandbox file APIs. handleApi parses filePath and encoding into FileParams, returns a
 * cached result if one is held, and otherwise calls the subclass's handleRequest. ApiResultBuilder
 * shapes a success payload, and the error helpers build failures tagged with this handler's API
 * name and a fixed code.
 */
package app.bridge;

import org.json.JSONArray;

import app.bridge.services.api.callback.ResultPayload;

/**
 * @Description 沙箱文件API基类
 */
public abstract class FileApiHandler extends ApiHandlerBase {

    public FileApiHandler(SandboxAppApiRuntime sandboxAppApiRuntime, ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    /**
     * Subclasses implement the actual request; it runs only when FileParams holds no cached
     * result.
     */
    public abstract ApiResponse handleRequest(FileParams params, ApiInvokeInfo invokedParam);

    /**
     * Final so every subclass goes through FileParams parsing before handleRequest is reached.
     */
    @Override
    public final ApiResponse handleApi(ApiInvokeInfo apiInvokeInfo) {
        // A new FileParams is made for every call, so no parsed state carries over between calls.
        FileParams fileParams = new FileParams(apiInvokeInfo);
        // 参数解析阶段已有结果时直接返回
        if (fileParams.getCachedResult(fileParams) != null) {
            return fileParams.getCachedResult(fileParams);
        }
        // Subclasses always receive a FileParams, but its filePath and encoding may be null.
        return handleRequest(fileParams, apiInvokeInfo);
    }

    /**
     * The built payload always has both "data" and "__nativeBuffers__" keys; a field left unset is
     * put as null.
     */
    public static final class ApiResultBuilder {
        public String data;
        public JSONArray nativeBuffers;

        /**
         * Each call returns a new builder, so builders are never shared.
         */
        public static ApiResultBuilder create() {
            return new ApiResultBuilder();
        }

        public ApiResultBuilder setData(String data) {
            this.data = data;
            return this;
        }

        public ApiResultBuilder setNativeBuffers(JSONArray nativeBuffers) {
            this.nativeBuffers = nativeBuffers;
            return this;
        }

        public ResultPayload build() {
            ResultPayload payload = new ResultPayload();
            payload.put("data", this.data);
            payload.put("__nativeBuffers__", this.nativeBuffers);
            return payload;
        }
    }

    /**
     * Parsed once per call in handleApi and then passed to handleRequest.
     */
    public final class FileParams {
        public final String filePath;
        public final String encoding;
        /**
         * Read by handleApi; when it is non-null it is returned in place of calling handleRequest.
         */
        public ApiResponse cachedResult;

        /**
         * A filePath or encoding param that is missing or not a String becomes null, so
         * handleRequest must handle null for both.
         */
        public FileParams(ApiInvokeInfo apiInvokeInfo) {

            apiInvokeInfo.getParams();
            // instanceof is false for null, so a missing param is covered without a separate
            // check.
            Object filePathParam = apiInvokeInfo.getParam("filePath", String.class);
            if (filePathParam instanceof String) {
                filePath = (String) filePathParam;
            } else {
                filePath = null;
            }
            Object encodingParam = apiInvokeInfo.getParam("encoding", String.class);
            if (encodingParam instanceof String) {
                encoding = (String) encodingParam;
            } else {
                encoding = null;
            }
        }
        /**
         * Static, so it reads the field of the instance passed in; handleApi passes the same
         * FileParams it checks.
         */
        public static ApiResponse getCachedResult(FileParams fileParams) {
            return fileParams.cachedResult;
        }
    }

    /**
     * Code 20001; the two strings are joined with no separator, e.g. ("read", " a.txt") gives
     * "permission denied, read a.txt".
     */
    public final ApiResponse permissionDenied(String apiName, String pathSuffix) {
        // getApiName supplies the API this handler serves, while apiName only becomes part of the
        // message.
        return ApiResponse.ResponseBuilder.fail(getApiName(),
                String.format("permission denied, %s%s", apiName, pathSuffix),
                20001).build();
    }

    /**
     * Code 21103; the argument follows "native exception stack: ".
     */
    public final ApiResponse nativeException(String stack) {
        // Example: stack "IOException at read" gives the message "native exception stack:
        // IOException at read".
        return ApiResponse.ResponseBuilder.fail(getApiName(),
                String.format("native exception stack: %s", stack),
                21103).build();
    }

    /**
     * Same message format as permissionDenied, but with code 21101.
     */
    public final ApiResponse nativePermissionDenied(String apiName, String pathSuffix) {
        // Callers choose between 20001 and 21101, because the message text alone cannot tell the
        // two apart.
        return ApiResponse.ResponseBuilder.fail(getApiName(),
                String.format("permission denied, %s%s", apiName, pathSuffix),
                21101).build();
    }

}
