/*
 * Creates one SDK-wide container on first access, records it in DiRepository under its id, and
 * passes it to init before returning it.
 */
package me.lanleza.ipssdk.base.di

import me.lanleza.ipssdk.base.di.DependencyInjection
import me.lanleza.internal.infra.di.DependencyInjectionImpl
import me.lanleza.internal.infra.di.DiRepository

val di: DependencyInjection by lazy {
    val impl = DependencyInjectionImpl("com.example.sdk_di", true)
    DiRepository.putDi(impl.id, impl)
    init(impl)
    impl
}
