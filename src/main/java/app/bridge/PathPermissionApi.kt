/*
 * Checks whether a path passed to an API call can be read and exists, and answers with success or
 * a coded failure. `invoke` reads the "path" parameter and asks `FilePermissionChecker` whether it
 * may be read. It then looks for the path on disk through its real path, or in the app package as
 * an entry or a directory, and maps the outcome to a response. The class casts itself to
 * `AccessApiHandler`, so a subclass that is not one fails with a ClassCastException.
 */
package app.bridge

import android.text.TextUtils
import com.tt.miniapphost.AppbrandContext
import app.runtime.storage.PackageFiles
import java.io.File

abstract class PathPermissionApi(
    runtime: SandboxAppApiRuntime?, properties: ApiInfoEntity?) : ApiHandlerBase(
    runtime, properties) {
    inner class ParamParser(apiInfo: ApiInvokeInfo) {
        var cachedResult: ApiResponse? = null
        val path: String?

        init {
            apiInfo.parse()
            val param = apiInfo.getParam("path", String::class.java)
            // A missing or non-String parameter leaves `path` null, which yields the illegal-path
            // response.
            path = param as? String
        }
    }

    final override fun invoke(apiInfo: ApiInvokeInfo): ApiResponse {
        val parser: ParamParser = ParamParser(apiInfo)
        val cachedResult = parser.cachedResult
        if (cachedResult != null) {
            return cachedResult
        }
        val api = this as AccessApiHandler
        val path = parser.path
        // Suffix for error messages, e.g. "a.txt" becomes " a.txt"; null or empty gives "".
        val pathInfo = if (TextUtils.isEmpty(path)) "" else " $path"
        return if (path != null) {
            val fileService = api.services.getService(FileService::class.java)
            val request = StatFileRequest(path)
            if ((fileService as FileServiceImpl?) == null) throw NullPointerException()
            val requestPath = request.path
            val result: BaseResult = if (TextUtils.isEmpty(requestPath)) {
                BaseResult(FileOpResult.PARAM_ERROR)
            } else {
                val pathService = AppbrandContext.getInst().getService(FilePermissionChecker::class.java)
                // Read permission is checked before existence, so an unreadable missing path
                // reports permission denied, not "no such file".
                if (!pathService.canRead(requestPath)) {
                    BaseResult(FileOpResult.READ_PERMISSION_DENIED)
                } else if (!File(pathService.toRealPath(requestPath)).exists()
                    && PackageFiles.findEntry(requestPath) == null && !PackageFiles.hasDirectory(requestPath)) {
                    // the path is neither on disk nor inside the app package
                    BaseResult(FileOpResult.NO_SUCH_FILE)
                } else {
                    BaseResult(FileOpResult.SUCCESS)
                }
            }
            // An empty path gives 20001 and a missing one gives 21102; any other non-success type,
            // which here can only be READ_PERMISSION_DENIED, gives 21101.
            when (result.type) {
                FileOpResult.SUCCESS -> api.buildOk()
                FileOpResult.PARAM_ERROR -> api.buildIllegalPath(api.apiName, pathInfo)
                FileOpResult.NO_SUCH_FILE -> ApiResponse.ResponseBuilder.fail(api.apiName,
                    String.format("no such file or directory, %s%s", api.apiName, pathInfo),
                    21102).build()
                else -> api.buildPermissionDenied(api.apiName, pathInfo)
            }
        } else api.buildIllegalPath(api.apiName, pathInfo)
    }

    /**
     * Same message text as `buildPermissionDenied`; the two differ only in code 20001 versus
     * 21101.
     */
    fun buildIllegalPath(paramName: String?, pathInfo: String?): ApiResponse {
        return ApiResponse.ResponseBuilder.fail(
            apiName,
            String.format("permission denied, %s%s", paramName, pathInfo),
            20001
        ).build()
    }

    fun buildPermissionDenied(paramName: String?, pathInfo: String?): ApiResponse {
        return ApiResponse.ResponseBuilder.fail(
            apiName,
            String.format("permission denied, %s%s", paramName, pathInfo),
            21101
        ).build()
    }
}
