@file:JvmName("InternalDiKt")

package me.lanleza.internal.di

import me.lanleza.internal.infra.di.DependencyInjection
import me.lanleza.internal.infra.di.DiRepository

/**
 * The container of the SDK's internal services: the default one of DiRepository, which the SDK
 * makes and fills at its start.
 */
val di: DependencyInjection
    get() = DiRepository.default ?: throw IllegalStateException("SDK DI is not initialized")
