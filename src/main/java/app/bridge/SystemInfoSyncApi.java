/*
 * A synchronous API named getSystemInfoSync. Its getName returns the serialized result rather than
 * a name. It collects device info from the application context and the game flag and wraps it in
 * an ok result; any exception is wrapped in a fail result. getModuleName supplies the API name
 * used by both results.
 */
package app.bridge;

import app.api.ApiCallResult;
import app.service.core.device.SystemInfoCollector;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

/**
 * 获取手机设备信息
 */
public class SystemInfoSyncApi extends SyncMsgController {
    public SystemInfoSyncApi(String mParams) {
        super(mParams);
    }

    @Override
    public String getName() {
        try {
            // Any exception from collection or from building the result lands in the fail branch,
            // so the caller always gets a string.
            JSONObject systemInfo = SystemInfoCollector.collect(AppbrandContext.getInst().getApplicationContext(),
                    AppbrandContext.getInst().isGame());
            //成功回调
            ApiCallResult.Builder apiInvokeResult = ApiCallResult.Builder.ok(getModuleName());
            apiInvokeResult.setData(systemInfo);
            return apiInvokeResult.build().toString();
        } catch (Exception e) {
            //失败回调
            ApiCallResult.Builder apiInvokeResult = ApiCallResult.Builder.fail(getModuleName());
            apiInvokeResult.setThrowable(e);
            return apiInvokeResult.build().toString();
        }
    }

    @Override
    public String getModuleName() {
        return "getSystemInfoSync";
    }
}
