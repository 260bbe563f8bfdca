/*
 * Checks read permission on the path as the mini-app sees it and maps it to a real path. It then
 * lists that directory and returns the names sorted, or a FileOpResult error with no list.
 */
package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the names in a readable directory of the sandbox, sorted.
 */
public final class ReadDirExecutor {
    private ReadDirExecutor() {
    }

    public static ReadDirResult execute(ReadDirRequest request) {
        FilePermissionChecker checker = AppbrandContext.getInst().getService(FilePermissionChecker.class);
        if (!checker.canRead(request.dirPath)) return new ReadDirResult(FileOpResult.READ_PERMISSION_DENIED, null);
        File dir = new File(checker.toRealPath(request.dirPath));
        if (!dir.exists()) return new ReadDirResult(FileOpResult.NO_SUCH_FILE, null);
        String[] names = dir.list();
        // File.list returns null both for a path that is not a directory and for an I/O error, so
        // both report NOT_DIRECTORY.
        if (names == null) return new ReadDirResult(FileOpResult.NOT_DIRECTORY, null);
        // Natural String order, so capitals sort first: b, A, a become A, a, b.
        Arrays.sort(names);
        return new ReadDirResult(FileOpResult.SUCCESS, Arrays.asList(names));
    }
}
