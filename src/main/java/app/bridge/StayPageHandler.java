/*
 * Handles stay_page page events. A confirmed event is applied and finished, returning true;
 * otherwise it is deferred, returning the negation of deferEvent's result.
 */
package app.bridge;

import androidx.annotation.NonNull;

public class StayPageHandler extends PageEventHandler {
    public StayPageHandler(PageEventDispatcher manager) {
        super(manager);
    }

    @Override
    public boolean canHandle(@NonNull PageEvent request) {
        if (!"stay_page".equals(request.action)) {
            return false;
        } else {
            if (request.confirmed) {
                applyEvent(request);
                finishEvent(request);
                return true;
            }

            return !deferEvent(request);
        }
    }
}
