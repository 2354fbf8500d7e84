/*
 * Builds an OsDataImpl from the Android context of the ContextProvider found in the given
 * injection container, which must already hold one.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.di.DependencyInjection
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.android.OsDataImpl

internal class OsDataFactory(private val injection: DependencyInjection) {
    operator fun invoke() = OsDataImpl(injection.get<ContextProvider>().context)
}
