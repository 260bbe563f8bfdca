/*
 * IOException that carries a numeric error code and puts it before the message: code 5 with
 * message timeout gives "ErrorCode: 5, timeout".
 */
package app.bridge;

import java.io.IOException;

public class ErrorCodeException extends IOException {
    public final int errorCode;

    public ErrorCodeException(Throwable cause, int errorCode) {
        // The cause must be non-null, because its message is read while building the text.
        super("ErrorCode: " + errorCode + ", " + cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, int errorCode) {
        super("ErrorCode: " + errorCode + ", " + message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
