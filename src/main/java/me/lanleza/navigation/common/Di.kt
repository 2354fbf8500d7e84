@file:JvmName("DiKt")

package me.lanleza.navigation.common

import kotlin.reflect.KClass
import me.lanleza.internal.infra.di.DependencyInjection

/** Navigation's services live in the SDK's internal container. */
@JvmName("getDi")
fun di(): DependencyInjection = me.lanleza.internal.di.di

fun diContainer(): DependencyInjection = di()

fun container(): DependencyInjection = di()

/** A lookup by type; the container keeps one binding a type, so no name is needed. */
fun <T : Any> DependencyInjection.get(type: KClass<T>, name: String?): T = get(type)
