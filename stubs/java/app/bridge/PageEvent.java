package app.bridge;

/**
 * Stand-in for the mini-app engine's page event (the engine is a host program that is not in the project): an
 * action on the page (e.g. "stay_page" when the user leaves it) and whether the user has confirmed it.
 */
public class PageEvent {
    public final String action;
    public boolean confirmed;

    public PageEvent(String action) {
        this.action = action;
    }
}
