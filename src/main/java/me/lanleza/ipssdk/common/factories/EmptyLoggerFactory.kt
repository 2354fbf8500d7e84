/*
 * Each invoke returns a new EmptyLogger; instance is one shared factory.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.ipssdk.common.di.EmptyLogger

internal class EmptyLoggerFactory {
    operator fun invoke() = EmptyLogger()

    companion object {
        val instance = EmptyLoggerFactory()
    }
}
