/*
 * Immutable request that carries a protocol-style path to resolve to an absolute path. Equality,
 * hashing and printing depend only on that path.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class ProtocolToAbsPathRequest {
    public final String protocolPath;

    public ProtocolToAbsPathRequest(String protocolPath) {
        // Throws straight away if protocolPath is null, so every constructed request holds a
        // non-null path.
        Intrinsics.checkParameterIsNotNull(protocolPath, "protocolPath");
        this.protocolPath = protocolPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal when the other object is the same type and its path matches as a string, so
            // identical paths give equal requests.
            if ((obj instanceof ProtocolToAbsPathRequest) && Intrinsics.areEqual(this.protocolPath, ((ProtocolToAbsPathRequest) obj).protocolPath)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
            int i;
            // Uses the path's own hash, so equal requests always hash the same, as hash-based
            // collections require.
            String str = this.protocolPath;
            if (str != null) {
                i = str.hashCode();
            } else {
                i = 0;
            }
            return i;
        }

    @Override
    public String toString() {
            // The printed label is ProtocolToAbsPathEntity.Request, not the class name, so logs
            // show that text.
            return "ProtocolToAbsPathEntity.Request(protocolPath='" + this.protocolPath + "')";
        }
}
