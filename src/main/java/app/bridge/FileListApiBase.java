/*
 * Abstract API base that forwards its runtime and API info to ApiBase. It nests a builder that
 * wraps a JSON file array into a result payload.
 */
package app.bridge;

import org.json.JSONArray;

import app.bridge.services.api.callback.ResultPayload;

public abstract class FileListApiBase extends ApiBase {
    public FileListApiBase(
            final SandboxAppApiRuntime sandboxAppApiRuntime,
            final ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    public static final class FileListParamsBuilder {
        public JSONArray fileList;

        public static FileListApiBase.FileListParamsBuilder newBuilder() {
            return new FileListApiBase.FileListParamsBuilder();
        }

        public final FileListApiBase.FileListParamsBuilder setFileList(final JSONArray fileList) {
            this.fileList = fileList;
            return this;
        }

        /**
         * The array is stored under the "fileList" key. If setFileList was never called, the value
         * put is null.
         */
        public ResultPayload build() {
            ResultPayload param = new ResultPayload();
            param.put("fileList", fileList);
            return param;
        }
    }
}
