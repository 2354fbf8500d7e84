/*
 * Each invoke returns a new EmptyTimeJumpReporter; instance is one shared factory object.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.ipssdk.common.ips.EmptyTimeJumpReporter

internal class EmptyTimeJumpReporterFactory {
    operator fun invoke() = EmptyTimeJumpReporter()

    companion object {
        val instance = EmptyTimeJumpReporterFactory()
    }
}
