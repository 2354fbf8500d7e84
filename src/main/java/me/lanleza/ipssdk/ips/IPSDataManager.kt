/*
 * Exposes building data preparation to the app and relays its progress to IPSDataStatusObserver
 * instances. Status changes from the preloading manager pass through one shared observer that maps
 * them to the 0/1/2 codes. Failures come from a preload error collector started on the first
 * registration. Both kinds of event fan out to the observer list that DataManager holds.
 */
package me.lanleza.ipssdk.ips

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManager
import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManager.PreloadingStatus
import me.lanleza.ipssdk.realtime.coroutines.PreloadErrorCollector
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.DataManager

/**
 * The public facade of data preparation: positioning data of a building brought onto the device
 * before the user gets there.
 */
object IPSDataManager {
    /**
     * A getter that reads DataManager's list each time; ErrorCollector sends failures to that same
     * list.
     */
    private val observers get() = DataManager.dataObservers

    private val preloadingObserver = object : DataPreloadingManager.Observer {
        override fun onStatusChanged(buildingId: String, status: PreloadingStatus) {
            val code = status.toDataStatus()
            observers.forEach { CoreLogic.safely(it) { onDataStatusChanged(buildingId, code) } }
        }
    }

    /** Failed preparations reach the observers from the first one on. */
    private val preloadErrors = lazy { CoreLogic.scope.launch(start = CoroutineStart.UNDISPATCHED) { PreloadErrorCollector().collect() } }

    @JvmStatic
    fun addDataStatusObserver(observer: IPSDataStatusObserver) {
        CoreLogic.dataPreloaderManager.addObserver(preloadingObserver)
        // Reading the lazy value starts error collection on the first call only; UNDISPATCHED runs
        // it at once in the caller until its first suspension.
        preloadErrors.value
        // addIfAbsent keeps a single entry for an observer added twice.
        observers.addIfAbsent(observer)
    }

    @JvmStatic
    fun prepareData(buildingId: String) = CoreLogic.dataPreloaderManager.preload(buildingId)

    @JvmStatic
    fun cancelDataPreparation(buildingId: String) = CoreLogic.dataPreloaderManager.cancelPreloading(buildingId)

    /**
     * NOT_PRELOADED→0, READY→1, IN_PROGRESS→2, the codes IPSDataStatusObserver documents.
     */
    private fun PreloadingStatus.toDataStatus() = when (this) {
        PreloadingStatus.NOT_PRELOADED -> 0
        PreloadingStatus.READY -> 1
        PreloadingStatus.IN_PROGRESS -> 2
    }
}
