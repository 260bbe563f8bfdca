/*
 * Holds the application Context for utility code; init must run first, or getAppContext throws.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context

//工具类中可以使用全局ApplicationContext
object AppContext {
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun getAppContext(): Context {
        if (appContext == null)
            throw NullPointerException("请先调用init()方法")
        return appContext!!
    }

    @JvmStatic
    fun init(context: Context): AppContext {
        // Keeps the application context rather than a possibly short-lived Activity.
        this.appContext = context.applicationContext
        AppInitializer.init(context)
        return this
    }


}
