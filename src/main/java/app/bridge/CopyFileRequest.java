/*
 * Immutable pair of sandbox source and destination paths for CopyFileExecutor.
 */
package app.bridge;

public final class CopyFileRequest {
    public final String srcPath;
    public final String destPath;

    public CopyFileRequest(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }
}
