package app.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mini-app engine's page event chain (the engine is a host program that is not in the project):
 * an event goes to the first handler that takes it. A deferred event waits for the user's confirmation, after
 * which the engine sends it again, confirmed.
 */
public class PageEventDispatcher {
    private final List<PageEventHandler> handlers = new ArrayList<>();
    public final List<PageEvent> waiting = new ArrayList<>();
    public final List<PageEvent> applied = new ArrayList<>();

    public void register(PageEventHandler handler) {
        handlers.add(handler);
    }

    public boolean dispatch(PageEvent event) {
        for (PageEventHandler handler : handlers) {
            if (handler.canHandle(event)) return true;
        }
        return false;
    }

    void apply(PageEvent event) {
        applied.add(event);
    }

    void finish(PageEvent event) {
        waiting.remove(event);
    }

    boolean defer(PageEvent event) {
        if (waiting.contains(event)) return false;
        waiting.add(event);
        return true;
    }
}
