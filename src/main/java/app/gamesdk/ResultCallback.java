/*
 * Callback receiving two strings: a result and an action.
 */
package app.gamesdk;

public interface ResultCallback {

    void onResult(String success, String action);
}
