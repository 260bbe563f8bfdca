/*
 * Callback receiving an event name together with a message.
 */
package app.gamesdk;

public interface EventCallback {

    void onEvent(String event, String message);
}
