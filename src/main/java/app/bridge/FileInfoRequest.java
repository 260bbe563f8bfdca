/*
 * Immutable pair of the path and the FileType that says whether one file or a directory listing is
 * wanted.
 */
package app.bridge;

/**
 * Asks for the file (FILE) or the listing of the directory (DIR) at a path the mini-app sees.
 */
public final class FileInfoRequest {
    public final String path;
    public final FileType type;

    public FileInfoRequest(String path, FileType type) {
        this.path = path;
        this.type = type;
    }
}
