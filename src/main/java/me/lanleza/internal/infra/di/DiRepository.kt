package me.lanleza.internal.infra.di

import java.util.concurrent.ConcurrentHashMap

/**
 * The DI containers by id. A container made with isDefault is the default one.
 */
object DiRepository {
    private val containers = ConcurrentHashMap<String, DependencyInjection>()

    @Volatile
    var default: DependencyInjection? = null
        private set

    fun putDi(id: String, di: DependencyInjection) {
        containers[id] = di
        if (di is DependencyInjectionImpl && di.isDefault) default = di
    }

    fun getDi(id: String): DependencyInjection? = containers[id]
}
