package app.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mini-app engine's lifecycle service (the engine is a host program that is not in the
 * project): a callback registered before the mini-app has started hears when it starts; one registered after the
 * start hears at once.
 */
public class LifecycleManager {
    private final List<Callback> waiting = new ArrayList<>();
    private boolean started;

    public synchronized void register(Callback callback) {
        if (started) callback.onSuccess();
        else waiting.add(callback);
    }

    public synchronized void onStarted() {
        started = true;
        for (Callback callback : waiting) callback.onSuccess();
        waiting.clear();
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
