/*
 * Value object for a directory-read request, compared and hashed by its dirPath alone.
 */
package app.bridge;

public final class ReadDirRequest {
    public final String dirPath;

    public ReadDirRequest(String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public boolean equals(Object other) {
        // Same instance is equal at once; otherwise only another ReadDirRequest with an equal
        // dirPath matches, where two nulls also count as equal.
        if (this != other) {
            if (other instanceof ReadDirRequest) {
                ReadDirRequest readDirEntity = (ReadDirRequest) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.dirPath, readDirEntity.dirPath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String dirPath = this.dirPath;
        // A null path hashes to 0, in line with equals treating two null paths as equal.
        return dirPath != null ? dirPath.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The printed label is "ReadDirEntity.Request", not the class name.
        return "ReadDirEntity.Request(dirPath='" + this.dirPath + "')";
    }
}
