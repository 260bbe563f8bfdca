/*
 * Static helpers for the update steps: unzip writes a zip's entries under a folder, and delete
 * removes a file or a whole folder tree depth first.
 */
package app.bridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the bundle update: unzip a bundle, delete a file or a folder with all it holds.
 */
public class ZipChecker {

    /** Returns true when nothing is left at the path. */
    public static boolean delete(File file) {
        // listFiles is null for a plain file or a missing path, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A path that was already gone counts as success: delete returns false, but exists is
        // false too.
        return file.delete() || !file.exists();
    }

    /** Unzips zip into dir and returns the number of entries written. */
    public static int unzip(File zip, File dir) throws IOException {
        int count = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            // The loop's update runs after continue, so directory entries are counted as well: a
            // zip with one folder and two files returns 3.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; count++) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Needed when a file's entry comes before its folder's entry, or has no folder
                // entry at all.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // Copies in 8 KB pieces; read returns -1 at the end of the current entry,
                    // which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return count;
    }
}
