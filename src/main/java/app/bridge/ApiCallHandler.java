/*
 * Answers a device-info API call by reading phone details and user state from the context's
 * DeviceInfoProvider and host app details from its HostInfoProvider. It copies brand, model, OS
 * version, platform, user id, login flag, app name, version and SDK version into a
 * BaseDeviceApi.DeviceInfoBuilder, one setter each. The built object is wrapped by makeResponse
 * and returned to the caller.
 */
package app.bridge;

public final class ApiCallHandler extends BaseDeviceApi {
    public ApiCallHandler(SandboxAppApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    @Override
    public ApiResponse handleApi(ApiInvokeInfo apiInvokeInfo) {
        DeviceInfoProvider deviceProvider = this.getContext().getService(DeviceInfoProvider.class);
        HostInfoProvider hostProvider = this.getContext().getService(HostInfoProvider.class);
        PhoneInfo phoneInfo = deviceProvider.getPhoneInfo();
        UserInfo userInfo = deviceProvider.getUserInfo();
        HostAppInfo hostAppInfo = hostProvider.getHostAppInfo();
        BaseDeviceApi.DeviceInfoBuilder builder = BaseDeviceApi.DeviceInfoBuilder.newBuilder();
        builder.setBrand(phoneInfo.getBrand());
        builder.setModel(phoneInfo.getModel());
        builder.setOsVersion(phoneInfo.getSystem());
        builder.setDevicePlatform(phoneInfo.getPlatform());
        builder.setUserId(userInfo.getUserId());
        // The builder takes a boxed Boolean, so the primitive login flag is wrapped here.
        builder.setIsLogin(Boolean.valueOf(userInfo.isLogin()));
        builder.setAppName(hostAppInfo.getAppName());
        builder.setVersion(hostAppInfo.getVersion());
        builder.setSdkVersion(hostAppInfo.getSdkVersion());
        return this.makeResponse(builder.build());
    }
}
