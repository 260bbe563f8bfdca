/*
 * Walks the file system to add up file sizes recursively and to list the direct children of a
 * directory.
 */
package com.belrodor.sdk.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    // 目录下所有文件的字节数
    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file and for a missing or unreadable path, so only a
        // real file adds its length and anything else adds 0.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    // 目录的直接子项，不是目录时为 null
    public static List<File> listFiles(String path) {
        File[] children = new File(path).listFiles();
        return children == null ? null : Arrays.asList(children);
    }
}
