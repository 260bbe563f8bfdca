/*
 * Static helper that returns a BaseResult whose FileOpResult names the first check that failed, or
 * SUCCESS after the copy.
 */
package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a file of the sandbox: the source must be readable and a file, the destination writable with its folder
 * there; an existing destination is replaced.
 */
public final class CopyFileExecutor {
    private CopyFileExecutor() {
    }

    public static BaseResult execute(CopyFileRequest request) {
        // Checks run in this order: read, write, source exists, destination folder exists. When a
        // path is both unreadable and unwritable, the read denial is the one reported.
        FilePermissionChecker checker = AppbrandContext.getInst().getService(FilePermissionChecker.class);
        if (!checker.canRead(request.srcPath)) return new BaseResult(FileOpResult.READ_PERMISSION_DENIED);
        if (!checker.canWrite(request.destPath)) return new BaseResult(FileOpResult.WRITE_PERMISSION_DENIED);
        // Permission checks use the sandbox paths; only the real paths from toRealPath touch the
        // file system.
        File src = new File(checker.toRealPath(request.srcPath));
        if (!src.isFile()) return new BaseResult(FileOpResult.NO_SUCH_FILE);
        File dest = new File(checker.toRealPath(request.destPath));
        if (!dest.getParentFile().isDirectory()) return new BaseResult(FileOpResult.PARENT_FILE_NOT_EXIST);
        try {
            // REPLACE_EXISTING overwrites a destination file that is already there.
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new BaseResult(FileOpResult.SUCCESS);
        } catch (IOException e) {
            // IO errors become FAIL with the exception attached and are not thrown.
            BaseResult result = new BaseResult(FileOpResult.FAIL);
            result.setError(e);
            return result;
        }
    }
}
