/*
 * Lazily creates and caches one instance per requested interface, choosing the implementation from
 * the generated service map. The cache is first read without a lock, then filled under a lock with
 * a second check, so two threads asking at once share one instance.
 */
package com.bytedance.ttgame.library.module_manager

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.library.module_manager.servicemap.__GSDKServiceMap__
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the SDK's services: an interface is looked up in __GSDKServiceMap__, the first named
 * class that is present is created once (public no-arg constructor) and kept.
 */
object ModuleManager {
    private const val TAG = "gsdk_module_manager"

    /** The application context, set when the SDK starts. */
    @Volatile
    var appContext: Context? = null

    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T> getService(clazz: Class<T>): T? {
        services[clazz]?.let { return clazz.cast(it) }
        synchronized(services) {
            services[clazz]?.let { return clazz.cast(it) }
            // An interface missing from the map gives null.
            val names = __GSDKServiceMap__.serviceMap[clazz.name] ?: return null
            for (name in names) {
                val impl = try {
                    Class.forName(name)
                } catch (e: ClassNotFoundException) {
                    // A named class that is absent from this build is skipped in favour of the
                    // next name.
                    continue
                }
                if (!clazz.isAssignableFrom(impl)) {
                    Log.e(TAG, "$name does not implement ${clazz.name}")
                    continue
                }
                // Exceptions from the constructor are not caught here and reach the caller.
                val service = impl.getDeclaredConstructor().newInstance()
                services[clazz] = service
                return clazz.cast(service)
            }
            // Nothing is cached on failure, so a later call searches again.
            return null
        }
    }

}
