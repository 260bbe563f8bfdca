/*
 * Result that pairs a FileOpResult type from BaseResult with an arbitrary data object, which stays
 * null when the one-argument constructor is used.
 */
package app.bridge;

/**
 * Generic Result
 */
public final class GenericResult extends BaseResult {
    public Object data;

    public GenericResult(FileOpResult type) {
        super(type);
    }

    public GenericResult(FileOpResult type, Object data) {
        this(type);
        this.data = data;
    }

    public final Object getData() {
        return this.data;
    }

    @Override
    public String toString() {
        return "Result(type=" + this.type + ", data=" + this.data + ")";
    }
}
