/*
 * Each invoke returns a new TimeProviderImpl; instance is one shared factory.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.infra.utils.android.TimeProviderImpl

internal class TimeProviderFactory {
    operator fun invoke() = TimeProviderImpl()

    companion object {
        val instance = TimeProviderFactory()
    }
}
