/*
 * Receives the outcome of a test command, keyed by action name.
 */
package app.talmebex;

public interface Callback {

    void onSuccess(String action);

    void onFailure(String action);

}
