/*
 * Pairs a FileOpResult with the sorted names; ReadDirExecutor passes null files with every error
 * result.
 */
package app.bridge;

import java.util.List;

/**
 * The names in a directory, when the type is SUCCESS.
 */
public final class ReadDirResult extends BaseResult {
    private final List<String> files;

    public ReadDirResult(FileOpResult type, List<String> files) {
        super(type);
        this.files = files;
    }

    public List<String> getFiles() {
        return files;
    }
}
