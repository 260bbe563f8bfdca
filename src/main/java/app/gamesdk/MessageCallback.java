/*
 * Callback receiving a single text message.
 */
package app.gamesdk;

public interface MessageCallback {
    void onMessage(String message);

}
