/*
 * Second update step: it reads request.zipFile from the download and sets request.unzipDir for the
 * install step.
 */
package app.bridge;

import java.io.File;

/**
 * Unzips the downloaded bundle into a fresh folder beside it; a file that holds no zip entry fails.
 */
public class UnzipStep extends BundleStep {
    @Override
    public boolean execute() throws Exception {
        File dir = new File(context.getCacheDir(), "jssdk_update");
        // Clears whatever an earlier update left in this fixed folder.
        ZipChecker.delete(dir);
        int entries = ZipChecker.unzip(request.zipFile, dir);
        // The zip is deleted once it is unzipped, even when it held no entries.
        request.zipFile.delete();
        request.trace.log("unzipped " + entries + " entries");
        request.unzipDir = dir;
        return entries > 0;
    }
}
