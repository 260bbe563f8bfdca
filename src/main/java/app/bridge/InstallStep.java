/*
 * Last step of a bundle update: it runs after the unzip step has set request.unzipDir. The old
 * folder is deleted first, so the rename finds nothing in its way. Only a successful move records
 * the version and sets request.success, so a failed move leaves both as they were.
 */
package app.bridge;

import android.content.SharedPreferences;

import java.io.File;

import app.bridge.services.storage.prefs.DebugFlags;
import host.storage.StorageDirs;

/**
 * Puts the unzipped bundle in place of the installed one (StorageDirs' root, folder "jssdk") and
 * records its version.
 */
public class InstallStep extends BundleStep {
    @Override
    public boolean execute() {
        File target = new File(StorageDirs.getRootDir(context), "jssdk");
        ZipChecker.delete(target);
        // renameTo does not create missing parent folders, so the root directory is made here.
        target.getParentFile().mkdirs();
        if (!request.unzipDir.renameTo(target)) {
            request.trace.log("cannot move the bundle to " + target);
            return false;
        }
        SharedPreferences prefs = DebugFlags.getPreferences(context, "tma_jssdk_info");
        // installed_version takes sdk_update_version, or "0" when none was stored.
        prefs.edit().putString("installed_version", prefs.getString("sdk_update_version", "0")).apply();
        request.trace.log("installed in " + target);
        request.success = true;
        return true;
    }
}
