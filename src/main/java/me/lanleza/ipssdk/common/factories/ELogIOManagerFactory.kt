/*
 * Each invoke returns a new ELogIOManagerImpl; instance is one shared factory.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.ipssdk.common.services.elog.ELogIOManagerImpl

internal class ELogIOManagerFactory {
    operator fun invoke() = ELogIOManagerImpl()

    companion object {
        val instance = ELogIOManagerFactory()
    }
}
