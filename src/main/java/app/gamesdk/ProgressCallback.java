/*
 * Receives a progress value for a package name; CmGameSdk stores it in AppInfo.
 */
package app.gamesdk;

public interface ProgressCallback {

    void onProgress(String packageName, int progress);

}
