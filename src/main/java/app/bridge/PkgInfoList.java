/*
 * Keeps package infos both in insertion order and by name. addPackage updates both, so a repeated
 * name replaces the map entry but adds a second list entry.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PkgInfoList {
    public final HashMap<String, PkgInfo> packagesByName = new HashMap<>();
    public final List<PkgInfo> packages = new ArrayList<>();

    public PkgInfoList(byte[] bytes) {
    }

    public List<PkgInfo> getPackages() {
        return packages;
    }

    public void addPackage(final PkgInfo appInfo) {
        packagesByName.put(appInfo.getName(), appInfo);
        packages.add(appInfo);
    }

    @Override
    public String toString() {
        return "TTAPkgInfo{" +
                "mFile=" + packages +
                '}';
    }
}
