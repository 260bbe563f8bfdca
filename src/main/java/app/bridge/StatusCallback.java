/*
 * Callback that receives an integer status together with an error message.
 */
package app.bridge;

public interface StatusCallback {
    void notifyStatus(int status, String errorMessage);
}
