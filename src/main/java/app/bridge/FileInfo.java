/*
 * Immutable record of one listed file; toString prints all three fields, e.g. FileInfo(path=a.txt,
 * createTime=0, size=12).
 */
package app.bridge;

/**
 * One file of a listing: its path as the mini-app sees it, when it was last written (ms) and its size (bytes).
 */
public final class FileInfo {
    public final String path;
    public final long createTime;
    public final long size;

    public FileInfo(String path, long createTime, long size) {
        this.path = path;
        this.createTime = createTime;
        this.size = size;
    }

    @Override
    public String toString() {
        return "FileInfo(path=" + path + ", createTime=" + createTime + ", size=" + size + ")";
    }
}
