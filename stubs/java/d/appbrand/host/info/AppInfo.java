/*
 * Stand-in for the mini-app engine's host interfaces (the engine is a host program that is not in the
 * project): the host app's identity (id, name, channel, device id, extras by key).
 */
package d.appbrand.host.info;

import android.util.SparseArray;

public class AppInfo {
    public String appId;
    public String appName;
    public String channel;
    public String deviceId;
    public SparseArray<String> extras;

    @Override
    public String toString() {
        return "AppInfo{appId=" + appId + ", appName=" + appName + ", channel=" + channel + ", deviceId=" + deviceId
                + ", extras=" + extras + "}";
    }

    public static class Builder {
        public final AppInfo info = new AppInfo();

        public Builder appId(String appId) { info.appId = appId; return this; }
        public Builder appName(String appName) { info.appName = appName; return this; }
        public Builder channel(String channel) { info.channel = channel; return this; }
        public Builder deviceId(String deviceId) { info.deviceId = deviceId; return this; }
        public Builder extras(SparseArray<String> extras) { info.extras = extras; return this; }
        public AppInfo build() { return info; }
    }
}
