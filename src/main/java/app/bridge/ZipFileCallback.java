/*
 * Callback that receives a mini-app's AppInfo together with its zip file, in addition to whatever
 * Notifier declares.
 */
package app.bridge;

import java.io.File;

import app.sdk.core.meta.AppInfo;

public interface ZipFileCallback extends Notifier {

    /**
     * Called with the AppInfo together with its zip file.
     */
    void onFileReady(AppInfo info, File zipFile);
}
