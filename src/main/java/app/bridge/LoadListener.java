/*
 * Callback for a load outcome: either a Boolean result, or an error code and message.
 */
package app.bridge;

public interface LoadListener {
    void onSuccess(Boolean result);
    void onFailure(int errorCode, String errorMessage);
}
