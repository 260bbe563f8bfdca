/*
 * Keeps a map from key classes to service holders, filled the first time any service is requested.
 * Constructing the hub fetches the Application through ServiceManager and starts CoreInitializer
 * and ServiceInitializer before any lookup. The first getService call registers built-in defaults
 * and then the subclass's own services through registerServices. Later calls only read the map.
 */
package app.services

import android.app.Activity
import app.bridge.AnalyticsService
import app.bridge.CacheService
import app.bridge.ConfigService
import app.bridge.ContextBoundHandler
import app.bridge.CoreInitializer
import app.bridge.DeviceService
import app.bridge.ImageService
import app.bridge.MiniAppBaseController
import app.bridge.NavigationService
import app.bridge.NetworkService
import app.bridge.PushService
import app.bridge.SessionService
import app.bridge.ThemeService
import app.bridge.TrackingService
import app.bridge.UpdateService
import app.bridge.BaseTask
import app.bridge.context.AppContextService
import app.bridge.manager.ServiceManager
import app.services.api.ApiContext
import app.services.api.BaseTaskHolder
import app.services.api.local.LocalService
import app.services.api.startup.ServiceInitializer
import java.util.HashMap

/**
 * ServiceLocator 基类 用于注册服务,获取服务
 */
abstract class ServiceHub : ServiceLocator() {
    /**
     * Keyed by the class that callers pass to getService, not by each holder's own type.
     */
    val services = HashMap<Class<*>, BaseTaskHolder<*>>()
    var initialized = false//是否初始化

    init {
        //取得Application并初始化基础组件
        val contextService = ServiceManager.getInst().get(AppContextService::class.java)
        // A null or non-AppContextService result makes this cast throw during construction.
        val application = (contextService as AppContextService).getApplication()
        CoreInitializer.init(application)
        ServiceInitializer.init(application)
    }

    override fun <T : BaseTaskHolder<*>> getService(interfaceClass: Class<T>): T {
        // The lock and second check together let only one thread run registerDefaultServices, even
        // if several threads wait here.
        if (!initialized) {
            synchronized(ServiceHub::class.java) {
                if (!initialized) {
                    registerDefaultServices()
                    initialized = true
                }
            }
        }
        return services[interfaceClass] as T
    }

    /**
     * 注册服务服务(会覆盖同名的服务)
     */
    fun <T1 : ApiContext, T2 : BaseTaskHolder<T1>> registerService(
        serviceClass: Class<T2>,
        serviceInterface: T2
    ) {
        // Replaces any holder already stored under the same class.
        services[serviceClass] = serviceInterface
    }

    /**
     * 注册新Service SDK
     * 使用新Service SDK 则放到该方法中完成
     */
    abstract fun registerServices()

    fun registerDefaultServices() {
        val configService=DeviceService(this)
        // Each default is stored under a key class other than its own type, so lookups must use
        // the key class.
        services[ConfigService::class.java] = configService
        val localService=LocalService(this)
        services[MiniAppBaseController::class.java] = localService
        val navigationService=NavigationService(this)
        services[TrackingService::class.java] = navigationService
        val imageService=ImageService(this)
        services[NetworkService::class.java] = imageService
        val sessionService=SessionService(this)
        services[ContextBoundHandler::class.java] = sessionService
        val cacheService=CacheService(this)
        services[BaseTask::class.java] = cacheService
        val themeService=ThemeService(this)
        services[UpdateService::class.java] = themeService
        val pushService=PushService(this)
        services[AnalyticsService::class.java] = pushService
        // Runs last, so a subclass entry under a default's key replaces that default.
        registerServices()
    }

    override fun getCurrentActivity(): Activity? {
        return  null
    }
}
