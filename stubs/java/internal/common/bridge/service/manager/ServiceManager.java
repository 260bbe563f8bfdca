/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): the engine's
 * services by class, as the host registers them.
 */
package internal.common.bridge.service.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    public static final ServiceManager INSTANCE = new ServiceManager();
    public final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
