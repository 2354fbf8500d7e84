package me.lanleza.internal.infra.di

import kotlin.reflect.KClass

/**
 * A service locator: types are registered with a factory and handed out by their class.
 */
interface DependencyInjection {
    val id: String

    /** The factory runs once, on the first get of the type. */
    fun <T : Any> registerSingleton(type: KClass<T>, factory: () -> T)

    /** The factory runs on every get of the type. */
    fun <T : Any> registerFactory(type: KClass<T>, factory: () -> T)

    operator fun <T : Any> get(type: KClass<T>): T

    fun <T : Any> inject(type: KClass<T>): Lazy<T> = lazy { get(type) }
}

inline fun <reified T : Any> DependencyInjection.get(): T = get(T::class)

inline fun <reified T : Any> DependencyInjection.inject(): Lazy<T> = inject(T::class)
