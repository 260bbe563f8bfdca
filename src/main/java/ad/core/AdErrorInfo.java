package ad.core;

/**
 * Plain holder that stores the code and message as given, with no checks.
 */
public class AdErrorInfo {
    /**
     * The error code.
     */
    public int code;

    /**
     * The error message.
     */
    public String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
