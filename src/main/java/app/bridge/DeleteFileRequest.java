/*
 * Immutable request that carries a file path to delete; equality and hashing depend only on that
 * path.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteFileRequest {
    public final String filePath;

    public DeleteFileRequest(String filePath) {
        // Throws straight away if filePath is null, so a constructed request always holds a
        // non-null path.
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two requests are equal when both are of this type and their paths match as strings,
            // so two requests for "/a/b.txt" are equal.
            if ((obj instanceof DeleteFileRequest) && Intrinsics.areEqual(this.filePath, ((DeleteFileRequest) obj).filePath)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
            int i;
            String str = this.filePath;
            if (str != null) {
                i = str.hashCode();
            } else {
                i = 0;
            }
            return i;
        }

    @Override
    public String toString() {
            // The printed label is DeleteFileEntity.Request, not the class name, so logs show that
            // text.
            return "DeleteFileEntity.Request(filePath='" + this.filePath + "')";
        }
}
