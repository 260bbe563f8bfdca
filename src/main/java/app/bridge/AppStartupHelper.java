/*
 * Builds default host options from a context. On release, it reports a successful launch to the
 * host manager, tagged with the game version when the running app is a game and the app version
 * otherwise.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;

import com.tt.miniapphost.AppbrandContext;

import platform.host.launch.HostManager;

public class AppStartupHelper implements HostFactory {
    public AppStartupHelper() {
    }

    @Override
    public HostOptions createHost(Context context) {
        return (new HostOptions.Builder(context)).build();
    }

    @Override
    public void release() {
        Application context = AppbrandContext.getInst().getApplicationContext();
        String host = AppbrandContext.getInst().isGame() ? HostManager.getInst().getAppInfo(context).getGameVersion() : HostManager.getInst().getAppInfo(context).getAppVersion();
        HostManager.getInst().reportLaunchResult(context, null, host, 0L, "success");
    }
}
