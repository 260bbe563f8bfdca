/*
 * Implements EventDispatcher.Listener and only stores the EventReceiver it was given.
 */
package app.bridge;

public class EventListenerAdapter implements EventDispatcher.Listener {

    public final EventReceiver listener;

    public EventListenerAdapter(EventReceiver listener) {
        this.listener = listener;
    }
}
