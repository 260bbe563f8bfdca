package app.bridge;

/**
 * Stand-in for the mini-app engine's host app facts (the engine is a host program that is not in the project).
 */
public class HostAppInfo {
    private final String appName, version, sdkVersion;

    public HostAppInfo(String appName, String version, String sdkVersion) {
        this.appName = appName;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersion() {
        return version;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
