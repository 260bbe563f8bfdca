/*
 * Immutable value holding a non-null path for a stat-file request, with equality, hashing and text
 * form all based on that path alone.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class StatFileRequest {
    public final String path;

    public StatFileRequest(String path) {
        // Kotlin's parameter check throws on a null path, so path is set only to a non-null value.
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.path = path;
    }

    /**
     * Requests are equal when their paths pass Intrinsics.areEqual. hashCode uses the path's hash, or 0 for
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StatFileRequest) {
                StatFileRequest r = (StatFileRequest) o;
                if (Intrinsics.areEqual(this.path, r.path)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.path;
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The text form reads StatFileEntity.Request, not this class's name.
        return "StatFileEntity.Request(path='" + this.path + "')";
    }
}
