package app.bridge;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the mini-app engine's sandbox path service (the engine is a host program that is not in the
 * project). A mini-app sees its sandbox folder: ttfile://user/... (its saved files) and ttfile://temp/... map to
 * user/ and temp/ there, a relative path to a file of its code package (pkg/, read only). Any other path, or one
 * that leads out of these folders, can't be read or written; it maps to itself.
 */
public class FilePermissionChecker {
    private static final String SCHEME = "ttfile://";
    private final File root;

    public FilePermissionChecker(File root) {
        this.root = root;
    }

    public boolean canRead(String path) {
        return inside(path, "user", "temp", "pkg");
    }

    public boolean canWrite(String path) {
        return inside(path, "user", "temp");
    }

    private boolean inside(String path, String... folders) {
        try {
            String real = new File(toRealPath(path)).getCanonicalPath();
            for (String folder : folders) {
                String dir = new File(root, folder).getCanonicalPath();
                if (real.equals(dir) || real.startsWith(dir + File.separator)) return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public String toRealPath(String path) {
        if (path.startsWith(SCHEME)) return new File(root, path.substring(SCHEME.length())).getPath();
        if (path.startsWith("/") || path.contains(":")) return path;
        return new File(new File(root, "pkg"), path).getPath();
    }

    public String toVirtualPath(String realPath) throws IOException {
        String base = root.getCanonicalPath() + File.separator;
        if (!realPath.startsWith(base)) return realPath;
        String rest = realPath.substring(base.length());
        return rest.startsWith("pkg" + File.separator) ? rest.substring(4) : SCHEME + rest;
    }
}
