/*
 * Abstract API base that passes its runtime and API info up to ApiDefaultResponse, and nests a
 * builder for a device and app info reply. The builder gathers its values through chained setters,
 * or by writing its public fields directly. build() then copies them into an inner payload and
 * wraps that payload under the single key "data" of the payload it returns.
 */
package app.bridge;

import app.bridge.services.api.callback.ResultPayload;

public abstract class BaseDeviceApi extends ApiDefaultResponse {

    public BaseDeviceApi(final SandboxAppApiRuntime runtime, final ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    /**
     * Each setter stores one value and returns the same builder, so calls can be chained in any
     * order. A field that is never set is put into the payload as null.
     */
    public static final class DeviceInfoBuilder {
        public String appId;
        public String channel;
        public String devicePlatform;
        public String deviceId;
        public String osVersion;
        public String userId;
        public String updateVersion;
        public String version;
        public Boolean isLogin;
        public String brand;
        public String model;
        public String appName;
        public String sdkVersion;

        /**
         * Each call returns a fresh builder, so no state is shared between replies.
         */
        public static DeviceInfoBuilder newBuilder() {
            return new DeviceInfoBuilder();
        }

        public final DeviceInfoBuilder setAppId(final String appId) {
            this.appId = appId;
            return this;
        }

        public final DeviceInfoBuilder setChannel(final String channel) {
            this.channel = channel;
            return this;
        }

        public final DeviceInfoBuilder setDevicePlatform(final String devicePlatform) {
            this.devicePlatform = devicePlatform;
            return this;
        }

        public final DeviceInfoBuilder setDeviceId(final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public final DeviceInfoBuilder setOsVersion(final String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public final DeviceInfoBuilder setUserId(final String userId) {
            this.userId = userId;
            return this;
        }

        public final DeviceInfoBuilder setUpdateVersion(final String updateVersion) {
            this.updateVersion = updateVersion;
            return this;
        }

        public final DeviceInfoBuilder setVersion(final String version) {
            this.version = version;
            return this;
        }

        public final DeviceInfoBuilder setIsLogin(final Boolean isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public final DeviceInfoBuilder setBrand(final String brand) {
            this.brand = brand;
            return this;
        }

        public final DeviceInfoBuilder setModel(final String model) {
            this.model = model;
            return this;
        }

        public final DeviceInfoBuilder setAppName(final String appName) {
            this.appName = appName;
            return this;
        }

        public final DeviceInfoBuilder setSdkVersion(final String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Three fields are renamed on output: appId goes to "aid", deviceId to "did" and userId to
         * "uid", and the rest keep their field names. For example,
         * newBuilder().setAppId("7").setUserId("u1").build() gives an outer payload whose "data"
         * entry holds aid=7 and uid=u1. The other eleven keys are still present in that entry, set
         * to null.
         */
        public ResultPayload build() {
            ResultPayload data = new ResultPayload();

            data.put("aid", appId);
            data.put("did", deviceId);
            data.put("channel", channel);
            data.put("osVersion", osVersion);
            data.put("version", version);
            data.put("updateVersion", updateVersion);
            data.put("devicePlatform", devicePlatform);
            data.put("uid", userId);
            data.put("isLogin", isLogin);
            data.put("brand", brand);
            data.put("model", model);
            data.put("appName", appName);
            data.put("sdkVersion", sdkVersion);
            // The caller gets the nested form: an outer payload with one "data" entry that holds
            // the converted inner payload, not the flat map.
            ResultPayload res = new ResultPayload();
            res.put("data", data.toPayload());
            return res;
        }
    }

}
