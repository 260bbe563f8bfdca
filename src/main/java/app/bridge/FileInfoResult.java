/*
 * Result that pairs a FileOpResult type from BaseResult with a list of FileInfo entries; the list
 * stays null when the one-argument constructor is used.
 */
package app.bridge;

import java.util.List;

public final class FileInfoResult extends BaseResult {
    public List<FileInfo> fileInfoList;

    public FileInfoResult(FileOpResult type) {
        super(type);
    }

    public FileInfoResult(FileOpResult type, List<FileInfo> list) {
        this(type);
        this.fileInfoList = list;
    }

    public final List<FileInfo> getFileInfoList() {
        return this.fileInfoList;
    }

    @Override
    public String toString() {
        return "GetFileInfoEntity.Result(type=" + this.type + ", fileInfoList=" + this.fileInfoList + ")";
    }
}
