package me.lanleza.positioningengine.ondevice

/**
 * Gets the engine's performance report
 * */
internal class PerformanceReportFetcher(private val engine: OnDeviceEngine) {

    /**
     * There is no state check here, unlike the other fetchers, so it answers in any state.
     */
    suspend fun fetch() = engine.performanceMonitor.getPerformanceReport()
}
