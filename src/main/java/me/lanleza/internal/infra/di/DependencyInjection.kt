package me.lanleza.internal.infra.di

import kotlin.reflect.KClass

/**
 * A service locator: types are registered with a factory and handed out by their class.
 */
abstract class DependencyInjection {
    abstract val id: String

    /** The factory runs once, on the first get of the type. */
    abstract fun <T : Any> registerSingleton(type: KClass<T>, factory: () -> T)

    /** The factory runs on every get of the type. */
    abstract fun <T : Any> registerFactory(type: KClass<T>, factory: () -> T)

    abstract operator fun <T : Any> get(type: KClass<T>): T

    fun <T : Any> inject(type: KClass<T>): Lazy<T> = lazy { get(type) }

    inline fun <reified T : Any> get(): T = get(T::class)

    inline fun <reified T : Any> inject(): Lazy<T> = inject(T::class)
}
