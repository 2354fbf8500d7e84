@file:JvmName("DiKt")

package me.lanleza.positioningengine.common

import me.lanleza.internal.infra.di.DependencyInjection

/** The engine's services live in the SDK's internal container. */
val di: DependencyInjection
    get() = me.lanleza.internal.di.di
