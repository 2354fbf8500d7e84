/*
 * Keeps one factory per class in a concurrent map; registering a class again replaces the earlier
 * factory, and a get of an unregistered class throws.
 */
package me.lanleza.internal.infra.di

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * @param isDefault this container is the one the SDK's internal code reads (see DiRepository).
 */
class DependencyInjectionImpl(
    override val id: String = UUID.randomUUID().toString(),
    val isDefault: Boolean = false,
) : DependencyInjection() {
    private val factories = ConcurrentHashMap<KClass<*>, () -> Any>()

    override fun <T : Any> registerSingleton(type: KClass<T>, factory: () -> T) {
        // Kotlin's lazy is synchronized by default, so concurrent first gets run the factory once
        // and all of them see one instance.
        val single = lazy(factory)
        factories[type] = { single.value }
    }

    override fun <T : Any> registerFactory(type: KClass<T>, factory: () -> T) {
        factories[type] = factory
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(type: KClass<T>): T {
        val factory = factories[type] ?: throw IllegalStateException("No binding for ${type.qualifiedName} in $id")
        // The cast is unchecked; the registration's type parameter keeps each factory's result
        // matching its key.
        return factory() as T
    }
}
