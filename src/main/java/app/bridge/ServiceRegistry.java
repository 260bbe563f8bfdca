/*
 * Process-wide lookup from a service interface class to a factory for its implementation. The
 * shared instance lives in the nested Holder class and is created when getInstance first touches
 * it. The constructor registers five services. Each factory builds its implementation once, at
 * registration, and returns that same object from every create(). Lookups for classes that are not
 * registered log a message and return null.
 */
package app.bridge;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import host.core.util.HostLog;

public class ServiceRegistry {
    public static class Holder {
        /**
         * Initialized on first use of Holder, which getInstance triggers.
         */
        public static ServiceRegistry instance = new ServiceRegistry();
    }

    public static ServiceRegistry getInstance() {
        return Holder.instance;
    }

    public ServiceRegistry() {
        //注册存在的实现了Service接口的类
        services = new HashMap<>();

        // Keys are the interface classes, so lookups must pass exactly that class; an
        // implementation class finds nothing.
        services.put(UcService.class, new ServiceFactory() {
            // Created along with the registry and reused by every create() call.
            public UcServiceImpl service = new UcServiceImpl();

            @NonNull
            @Override
            public BaseService create() {
                return service;
            }
        });

        services.put(PermissionRequestService.class, new ServiceFactory() {
            public PermissionRequestService service = new PermissionRequestService();

            @NonNull
            @Override
            public BaseService create() {
                return service;
            }
        });

        services.put(AudioService.class, new ServiceFactory() {
            public AudioService service = new AudioService();

            @NonNull
            @Override
            public BaseService create() {
                return service;
            }
        });

        services.put(MiscService.class, new ServiceFactory() {
            public MiscService service = new MiscServiceImpl();

            @NonNull
            @Override
            public BaseService create() {
                return service;
            }
        });
        services.put(ZipFileCallback.class, new ServiceFactory() {
            public ZipFileCallback service = new FileCallbackImpl();

            @NonNull
            @Override
            public BaseService create() {
                return service;
            }
        });
    }

    /**
     * Filled only in the constructor. Putting the same key twice would replace the earlier
     * factory.
     */
    public Map<Class, ServiceFactory> services;

    public interface ServiceFactory {
        @NonNull
        BaseService create();
    }

    @NonNull
    public <T extends BaseService> T getService(Class<T> clazz) {
        ServiceFactory serviceFactory = services.get(clazz);
        if (serviceFactory == null) {
            // An unregistered class yields null after logging, so callers must check the result.
            HostLog.log("ServiceProvider", clazz + "没有对应的实现类");
            return null;
        }
        // This is an unchecked cast, so it is correct only while each key is paired with an
        // implementation of that key in the constructor.
        return (T)serviceFactory.create();
    }
}
