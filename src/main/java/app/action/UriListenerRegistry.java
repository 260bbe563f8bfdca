/*
 * Keeps global and per-action Uri listeners in static sets guarded by the class lock. dispatch
 * hands each Uri to every matching listener.
 */
package app.action;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 卡片动作链接的分发：交给该 scheme://action 注册的监听和通用监听，每个监听一次
 */
public class UriListenerRegistry {
    private static final Set<UriListener> listeners = new LinkedHashSet<>();
    private static final Map<String, Set<UriListener>> actionListeners = new HashMap<>();

    public static synchronized void register(UriListener listener) {
        listeners.add(listener);
    }

    public static synchronized void registerAction(String scheme, String action, UriListener listener) {
        String key = scheme + "://" + action;
        if (!actionListeners.containsKey(key)) {
            actionListeners.put(key, new LinkedHashSet<UriListener>());
        }
        actionListeners.get(key).add(listener);
    }

    public static boolean dispatch(Uri uri) {
        // Candidates are copied under the lock but run outside it, so a handler may register
        // listeners without blocking. The LinkedHashSet puts action listeners first and runs a
        // listener registered in both sets once.
        Set<UriListener> candidates = new LinkedHashSet<>();
        synchronized (UriListenerRegistry.class) {
            Set<UriListener> forAction = actionListeners.get(uri.getScheme() + "://" + uri.getHost());
            if (forAction != null) {
                candidates.addAll(forAction);
            }
            candidates.addAll(listeners);
        }
        boolean handled = false;
        for (UriListener listener : candidates) {
            // The |= operator still calls every listener after one handles the Uri. The result is
            // true if any of them did.
            handled |= listener.handle(uri);
        }
        return handled;
    }
}
