/*
 * Returns a path the uploader can read: the path of a file Uri as is, or the path of a cache copy
 * for any other scheme.
 */
package lib.sdk.core.util;

import android.content.Context;
import android.net.Uri;

import internal.sdk.core.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image's Uri into a file path: a file Uri's own path, or a copy of a content Uri's
 * stream in the cache folder.
 */
public class FileUtil {

    public static String getPath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cache name comes from the hash of the Uri string, so picking the same Uri again
        // overwrites the same file.
        File file = new File(context.getCacheDir(), "pick_" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The output file is opened before this null check, so a null stream returns null and
            // leaves an empty file in the cache.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            LogUtil.log("pick failed: " + e);
            return null;
        }
    }
}
