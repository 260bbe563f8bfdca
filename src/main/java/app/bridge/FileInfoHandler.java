/*
 * Resolves a virtual path from a request into file metadata. getFileInfo checks through
 * FilePermissionChecker that the path is non-empty, readable and existing, then returns either the
 * single file or each direct child of a directory as FileInfo entries. toFileInfo maps a real file
 * back to its virtual path with its modification time and length. Each failed check returns a
 * FileInfoResult carrying only the matching FileOpResult.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.runtime.base.monitor.ErrorReporter;
import kotlin.collections.CollectionsKt;

public final class FileInfoHandler {

    /**
     * Shared instance that the static getFileInfo uses to reach toFileInfo.
     */
    public static final FileInfoHandler instance = new FileInfoHandler();

    public static final FileInfoResult getFileInfo(FileInfoRequest request) throws IOException {
        final String vpath = request.path;
        if (TextUtils.isEmpty(vpath)) {
            return new FileInfoResult(FileOpResult.PARAM_ERROR);
        }
        final FilePermissionChecker checker = AppbrandContext.getInst()
                .getService(FilePermissionChecker.class);
        if (!checker.canRead(vpath)) {
            return new FileInfoResult(FileOpResult.READ_PERMISSION_DENIED);
        }
        // The checks run on the virtual path, and it is turned into a real file system path only
        // after canRead passes.
        final File file = new File(checker.toRealPath(vpath));
        if (!file.exists()) {
            return new FileInfoResult(FileOpResult.NO_SUCH_FILE);
        }
        switch (request.type) {
            case FILE: {
                if (!file.isFile()) {
                    return new FileInfoResult(FileOpResult.NOT_FILE);
                }
                return new FileInfoResult(
                        FileOpResult.SUCCESS,
                        CollectionsKt.listOf(instance.toFileInfo(file))
                );
            }
            case DIR: {
                if (!file.isDirectory()) {
                    return new FileInfoResult(FileOpResult.NOT_DIRECTORY);
                }
                // listFiles can return null on an I/O error; that case yields SUCCESS with an
                // empty list, the same as an empty directory. Children are not recursed into.
                File[] items = file.listFiles();
                final List<FileInfo> list = new ArrayList<>();
                if (items != null) {
                    for (final File item : items) {
                        list.add(instance.toFileInfo(item));
                    }
                }
                return new FileInfoResult(FileOpResult.SUCCESS, list);
            }
            // Any other type is both logged and reported, and returns FAIL.
            default: {
                AppBrandLogger.e("GetFileInfoHandler", "unsupported file type");
                ErrorReporter.report("GetFileInfoHandler", "unsupported file type");
                return new FileInfoResult(FileOpResult.FAIL);
            }
        }
    }

    public final FileInfo toFileInfo(final File file) throws IOException {
        final FilePermissionChecker checker = AppbrandContext.getInst()
                .getService(FilePermissionChecker.class);
        // The canonical path resolves symlinks and ".." segments before it is mapped back to a
        // virtual path.
        final String virtualPath = checker.toVirtualPath(file.getCanonicalPath());
        return new FileInfo(
                virtualPath,
                file.lastModified(),
                file.length()
        );
    }
}
