package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import app.sdk.core.env.HostEnv;

/**
 * Stand-in for the mini-app engine's host service (the engine is a host program that is not in the project): the
 * host app's name and version, and the engine's own version.
 */
public class HostInfoProvider {
    public static final String SDK_VERSION = "1.0";

    public HostAppInfo getHostAppInfo() {
        android.content.Context context = AppbrandContext.getInst().getApplicationContext();
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return new HostAppInfo(name, HostEnv.getHostVersion(), SDK_VERSION);
    }
}
