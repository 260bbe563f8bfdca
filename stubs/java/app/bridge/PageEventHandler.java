package app.bridge;

/**
 * Stand-in for the mini-app engine's page event handler base (the engine is a host program that is not in the
 * project).
 */
public abstract class PageEventHandler {
    private final PageEventDispatcher dispatcher;

    public PageEventHandler(PageEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public abstract boolean canHandle(PageEvent event);

    public void applyEvent(PageEvent event) {
        dispatcher.apply(event);
    }

    public void finishEvent(PageEvent event) {
        dispatcher.finish(event);
    }

    /** Puts the event before the user; false when it is already waiting. */
    public boolean deferEvent(PageEvent event) {
        return dispatcher.defer(event);
    }
}
