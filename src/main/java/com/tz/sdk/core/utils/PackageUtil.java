/*
 * Checks whether an app package is installed, and lists the top-level classes of a package.
 * getClassNames reads the app's dex first and scans the class path when that finds nothing. Both
 * routes pass each name through addIfInPackage, which keeps only classes directly in the package
 * and drops duplicates.
 */
package com.tz.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * 包工具
 */
public final class PackageUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or an empty name answers false without asking the PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Top-level classes directly in the package: read from the app's dex on a device, from the
     * class path (folders and jars) where there is no dex, as on a JVM host.
     */
    public static List<String> getClassNames(Context context, String packageName) {
        List<String> names = new ArrayList<>();
        try {
            // Opens the installed code path as a dex. Any Throwable, including a DexFile class
            // that is missing off-device, only leads on to the class-path scan.
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            for (Enumeration<String> e = dexFile.entries(); e.hasMoreElements(); ) {
                addIfInPackage(names, e.nextElement(), packageName);
            }
        } catch (Throwable e) {
            LogUtil.debug("TZSDK_PackageUtil_getClassNames", "no dex: " + e, true);
        }
        // Also scans when the dex opened but held no class of the package.
        if (names.isEmpty()) {
            scanClassPath(names, packageName);
        }
        return names;
    }

    private static void scanClassPath(List<String> names, String packageName) {
        // Resource paths use slashes, so a.b becomes a/b.
        String path = packageName.replace('.', '/');
        try {
            ClassLoader loader = PackageUtil.class.getClassLoader();
            // Every class-path root that holds the folder is searched, so a package split over
            // several folders or jars is merged.
            for (Enumeration<URL> urls = loader.getResources(path); urls.hasMoreElements(); ) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // The URL path is percent-encoded, so it is decoded before use as a file name.
                    // list returns null when the path is not a readable directory.
                    String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                    if (files == null) continue;
                    for (String file : files) {
                        if (file.endsWith(".class")) {
                            // Strips the six-character .class suffix, so Foo.class becomes
                            // packageName.Foo.
                            addIfInPackage(names, packageName + "." + file.substring(0, file.length() - 6), packageName);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    // The whole jar is walked rather than only the package folder; addIfInPackage
                    // filters the entries.
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String entry = e.nextElement().getName();
                        if (entry.endsWith(".class")) {
                            addIfInPackage(names, entry.substring(0, entry.length() - 6).replace('/', '.'), packageName);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An I/O failure ends the scan but keeps the names found so far.
            e.printStackTrace();
        }
    }

    private static void addIfInPackage(List<String> names, String className, String packageName) {
        // For package a.b, a.b.C is kept. a.b.c.D is dropped for its extra dot, a.b.C$1 for the
        // dollar sign of a nested class, and a.bc.E because the prefix includes the dot. A name
        // already listed is not added twice.
        if (className.startsWith(packageName + ".") && className.indexOf('.', packageName.length() + 1) < 0
                && className.indexOf('$') < 0 && !names.contains(className)) {
            names.add(className);
        }
    }
}
