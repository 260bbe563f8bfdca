/*
 * Callback with no arguments, fired when an operation completes.
 */
package app.gamesdk;

public interface CompletionCallback {

    void onComplete();

}
