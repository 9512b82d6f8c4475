package com.bytedance.i18n.locator

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's one service lookup. Implementations are registered in
 * `META-INF/services/<service interface>`, one class a line; a Kotlin `object` is taken by its
 * instance, any other class is created once with its no-argument constructor.
 */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, List<Any>>()

    /**
     * Every registered implementation of [clazz], in the order of the registration files.
     */
    @JvmStatic
    fun <T> getServices(clazz: Class<T>): List<T> {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(clazz) { load(clazz) as List<Any> } as List<T>
    }

    @JvmStatic
    fun <T> loadAll(clazz: Class<T>): List<T> = getServices(clazz)

    /**
     * The first registered implementation of [clazz], or null when none is registered.
     */
    @JvmStatic
    fun <T> getServiceOrNull(clazz: Class<T>): T? = getServices(clazz).firstOrNull()

    @JvmStatic
    fun <T> getOrNull(clazz: Class<T>): T? = getServiceOrNull(clazz)

    @JvmStatic
    fun <T> loadFirstOrNull(clazz: Class<T>): T? = getServiceOrNull(clazz)

    @JvmStatic
    fun <T> findService(clazz: Class<T>): T? = getServiceOrNull(clazz)

    /**
     * The first registered implementation of [clazz]; throws when none is registered.
     */
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T =
        getServiceOrNull(clazz) ?: throw IllegalStateException("No implementation registered for ${clazz.name}")

    @JvmStatic
    fun <T> get(clazz: Class<T>): T = getService(clazz)

    @JvmStatic
    fun <T> requireService(clazz: Class<T>): T = getService(clazz)

    @JvmStatic
    fun <T> loadService(clazz: Class<T>): T = getService(clazz)

    @JvmStatic
    fun <T> loadFirst(clazz: Class<T>): T = getService(clazz)

    @JvmStatic
    fun <T> provideService(clazz: Class<T>): T = getService(clazz)

    private fun <T> load(clazz: Class<T>): List<T> {
        val loader = clazz.classLoader ?: ServiceLocator::class.java.classLoader
        val names = LinkedHashSet<String>()
        for (url in loader.getResources("META-INF/services/" + clazz.name)) {
            url.openStream().bufferedReader().useLines { lines ->
                lines.map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.forEach { names.add(it) }
            }
        }
        return names.map { name ->
            val impl = Class.forName(name, true, loader)
            val instance = try {
                impl.getField("INSTANCE").get(null)
            } catch (e: NoSuchFieldException) {
                val constructor = impl.getDeclaredConstructor()
                // A Java singleton (private constructor) hands out its one instance.
                if (java.lang.reflect.Modifier.isPublic(constructor.modifiers)) constructor.newInstance()
                else impl.getMethod("getInstance").invoke(null)
            }
            clazz.cast(instance)
        }
    }
}
