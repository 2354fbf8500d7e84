package me.lanleza.positioningengine.ondevice.util.locationReporter

/**
 * Reads owner.source at each collectState call, not once at construction.
 */
class LocationStateCollector(private val owner: StateHolder) {
    // Collects the holder's state flow until cancelled; a StateFlow never completes.
    suspend fun collectState() {
        owner.source.state.collect(StateCollector(owner))
    }
}
