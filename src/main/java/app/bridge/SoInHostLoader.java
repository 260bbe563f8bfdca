/*
 * Answers Helium's request to load a native library in the host by logging the library name and
 * asking HostManager to load it, passing a new SoLoadCallback.
 */
package app.bridge;

import com.he.HeliumApp;
import com.tt.miniapphost.AppBrandLogger;

import app.sdk.feature.callback.SoLoadCallback;
import app.sdk.host.service.HostManager;

public class SoInHostLoader implements HeliumApp.LoadSoInHostCallback {
    public SoInHostLoader(GameRuntime gameRuntime) {
    }

    @Override
    public void loadSoInHost(String libName, final HeliumApp.LoadSoCallback loadSoCallback) {
        AppBrandLogger.d("TTAppbrandGameActivity", libName);
        HostManager.getInstance().loadSo(libName, new SoLoadCallback() {
        });
    }
}
