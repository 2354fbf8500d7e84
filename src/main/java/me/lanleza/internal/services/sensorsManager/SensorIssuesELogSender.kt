package me.lanleza.internal.services.sensorsManager

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.sensorsManager.support.SupportSensorsManagerImpl

/**
 * Writes the issues the sensors manager finds in its samples to the ELog: at most one entry per
 * interval, counting each kind of issue seen since the last entry.
 */
internal class SensorIssuesELogSender(
    sensorsManager: SupportSensorsManagerImpl,
    private val eLog: ELog,
    private val timeProvider: TimeProvider,
    scope: CoroutineScope,
) {
    @Volatile
    private var intervalMillis = TimeUnit.MINUTES.toMillis(1)
    private var lastSentMillis: Long? = null
    private val pending = mutableListOf<SensorManagerError>()

    init {
        scope.launch { sensorsManager.errors.collect(::onIssues) }
    }

    fun setELogIntervalMillis(millis: Long) {
        intervalMillis = millis
    }

    private fun onIssues(issues: List<SensorManagerError>) {
        pending += issues
        val now = timeProvider.currentTimeMillis
        if (lastSentMillis?.let { now - it < intervalMillis } == true) return
        eLog.e(TAG, "Sensor issues", pending.groupingBy { it::class.java.simpleName }.eachCount())
        pending.clear()
        lastSentMillis = now
    }

    companion object {
        const val TAG = "SensorIssues"
    }
}
