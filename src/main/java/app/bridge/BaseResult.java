/*
 * Pairs a required file-operation type with an optional error that is set after construction and
 * starts as null.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public class BaseResult {
    public Throwable error;
    public final FileOpResult type;

    public BaseResult(FileOpResult type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    public final Throwable getError() {
        return error;
    }

    public final void setError(Throwable error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Only the type is shown here; the error is left out of the text.
        return "BaseResult(type=" + type + ")";
    }
}
