/*
 * Process-wide registry reached through INSTANCE or getInst. getService returns the instance
 * stored for a class, creating it with its no-argument constructor the first time.
 */
package app.bridge.bdp.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The runtime's service registry: one instance of each service class, made on first ask.
 */
public class BdpManager {
    public static final BdpManager INSTANCE = new BdpManager();
    public final Map<Class<?>, Object> services = new HashMap<>();

    public static BdpManager getInst() {
        return INSTANCE;
    }

    /**
     * synchronized so that two threads asking at once share one instance; a class without an
     * accessible no-argument constructor throws IllegalStateException.
     */
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
