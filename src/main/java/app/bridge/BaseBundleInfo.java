/*
 * Reads the installed version from the "tma_jssdk_info" preferences on every call, with no
 * caching.
 */
package app.bridge;

import app.bridge.services.storage.prefs.DebugFlags;
import app.log.AppContext;

/**
 * The installed JS SDK bundle's version ("0" before any install), kept by InstallStep.
 */
public class BaseBundleInfo {
    public static String getVersion() {
        return DebugFlags.getPreferences(AppContext.getContext(), "tma_jssdk_info").getString("installed_version", "0");
    }
}
