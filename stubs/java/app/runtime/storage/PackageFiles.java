package app.runtime.storage;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;

import app.bridge.FilePermissionChecker;

/**
 * Stand-in for the mini-app engine's code package reader (the engine is a host program that is not in the
 * project): the package lies unpacked in the sandbox's pkg/ folder.
 */
public final class PackageFiles {
    private PackageFiles() {
    }

    private static File file(String path) {
        return new File(AppbrandContext.getInst().getService(FilePermissionChecker.class).toRealPath(path));
    }

    /** The package's file at the path, or null. */
    public static File findEntry(String path) {
        File file = file(path);
        return file.isFile() ? file : null;
    }

    public static boolean hasDirectory(String path) {
        return file(path).isDirectory();
    }
}
