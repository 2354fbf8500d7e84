/*
 * Each invoke builds a MetricImpl backed by a new SdkELog of METRIC type, not one shared with
 * other logs.
 */
package me.lanleza.ipssdk.common.factories

import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.elog.MetricImpl
import me.lanleza.ipssdk.common.services.elog.SdkELog

internal class MetricFactory {
    operator fun invoke() = MetricImpl(
        sdkElog = SdkELog(type = ELog.Type.METRIC),
    )

    companion object {
        val instance = MetricFactory()
    }
}
