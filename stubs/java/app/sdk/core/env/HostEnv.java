package app.sdk.core.env;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tt.miniapphost.AppbrandContext;

/**
 * Stand-in for the mini-app engine's host facts (the engine is a host program that is not in the project): the
 * host app's package name and version.
 */
public final class HostEnv {
    private HostEnv() {
    }

    public static String getHostId() {
        return AppbrandContext.getInst().getApplicationContext().getPackageName();
    }

    public static String getHostVersion() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
