/*
 * Mutable state passed through the update steps in order; each step reads what the step before it
 * set, e.g. the unzip step reads zipFile.
 */
package app.bridge;

import com.tt.miniapphost.util.TimeMeter;

import java.io.File;

/**
 * What the bundle update steps share: set by the caller (timeMeter, trace), filled in by the
 * steps (zipFile by the download, unzipDir by the unzip, success by the install).
 */
public class RemoteRequest {
    public TimeMeter timeMeter;
    public UpdateTrace trace;
    public File zipFile;
    public File unzipDir;
    /**
     * Stays false unless the install step completes its move.
     */
    public boolean success;
}
