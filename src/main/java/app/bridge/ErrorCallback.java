/*
 * Callback that receives a failure as an integer code plus error text.
 */
package app.bridge;

public interface ErrorCallback {
    void onFailure(int code, String error);
}
