/*
 * Watches indoor positioning, turns each building's regions into local proximity events, and
 * reports region enter, dwell and exit to analytics. A position update with a new building id
 * stores that id and starts an asynchronous region fetch. When results arrive for the still-active
 * building, setupProximityEvents builds an enter, dwell and exit event per region and replaces all
 * previously registered local events. Local enters also update GaldalioManager and the positioning
 * callback, while the SDK's own region callbacks only log with source "dashboard". activBuildingId
 * and activBuildingFloorOrder are shared by the fetch guard and every logged event.
 */
package com.selravik.kompis.lanleza.services

import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.aep.AdobeEventLogger
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.user.model.User
import com.selravik.kompis.base.user.service.SsoService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Util
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.IkeaBuilding
import me.lanleza.ipssdk.api.listeners.IPSGetByIdListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.listeners.IPSProximityEventsListener
import me.lanleza.ipssdk.api.models.IPSCancelable
import me.lanleza.ipssdk.api.models.IPSCircularShape
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPolygonalShape
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSProximityTrigger
import me.lanleza.ipssdk.api.models.IPSRectangularShape
import me.lanleza.ipssdk.api.models.IPSRegion
import me.lanleza.ipssdk.api.models.IPSRegionPlacement
import me.lanleza.ipssdk.ips.IPSContent
import me.lanleza.ipssdk.ips.IPSLocalProximityEvent
import me.lanleza.ipssdk.ips.IPSLocalProximityEventRepetitionStrategy
import me.lanleza.ipssdk.ips.IPSLocalProximityEventTrigger
import me.lanleza.ipssdk.ips.IPSLocalProximityLocationDefinition
import me.lanleza.ipssdk.ips.IPSPositioning
import me.lanleza.ipssdk.ips.IPSProximity

/**
 * Implements both SDK listener interfaces so one object receives positioning updates and region
 * callbacks; construction registers it with the SDK, so getInstance is the intended way to obtain
 * it.
 */
class IkeaProximityListener : IPSProximityEventsListener, IPSPositioningListener {

    /**
     * Event group name passed as the first argument of every local proximity event built here.
     */
    private val ikeaProximityEvents: String = "IkeaProximityEvents"
    private val TAG = "IkeaProximityService"
    private var positioningCallback: PositioningCallback? = null
    /**
     * Floor order of the latest position or floor change; logged as a String for AdobeEventLogger
     * and as an Int for CleverTapManager.
     */
    private var activBuildingFloorOrder = 0
    /**
     * Building id of the most recent position; null until the first update, and used to drop
     * region results for a building the user has since left.
     */
    private var activBuildingId: String? = null
    /**
     * Handle of the pending region fetch, kept so a newer building change can cancel it.
     */
    private var regionsLoadingToken: IPSCancelable? = null
    var categoryId: String = ""
    /**
     * Both durations are read once from AppRemoteConfig at construction, so later remote config
     * changes do not reach this instance.
     */
    private var dwellDuration: Double = 0.0
    private var cooldownDuration: Double = 0.0

    /**
     * Registers this object with both SDK listener lists and enables automatic calibration; the
     * durations are read here, before any event can be built from them.
     */
    init {
        IPSProximity.addProximityEventsListener(this)
        IPSPositioning.addPositioningListener(this)
        IPSPositioning.setAutomaticCalibrationEnabled(true)
        dwellDuration = AppRemoteConfig.getInstance().getRegionDwellDuration()
        cooldownDuration = AppRemoteConfig.getInstance().getRegionCooldownDuration()
    }

    /**
     * Only one callback is held; a later call replaces it and null detaches it.
     */
    fun setPositioningCallback(pCallback: PositioningCallback?) {
        positioningCallback = pCallback
    }

    /**
     * Cancels any earlier fetch first so only the latest building's region request stays pending.
     */
    private fun onEntered(buildingId: String) {
        regionsLoadingToken?.cancel()
        regionsLoadingToken = IPSContent.getRegions(buildingId, object : IPSGetByIdListener<IPSRegion> {
            // Fetch errors are ignored, leaving the previously registered local events in place.
            override fun onError(error: IPSError) {}

            override fun onResults(results: List<IPSRegion>) {
                // Drops stale results, e.g. a request for building A finishing after a position
                // update switched activBuildingId to B.
                if (buildingId != activBuildingId) return
                setupProximityEvents(results)
            }
        })
    }

    /**
     * Builds three events per region (enter, dwell, exit) sharing one area, one building, one
     * floor and one cooldown, then installs them as the complete set.
     */
    fun setupProximityEvents(regions: List<IPSRegion>) {
        // create a list of local proximity events
        val events = mutableListOf<IPSLocalProximityEvent>()

        for (region in regions) {
            // Only the first placement defines where the region is tracked.
            val ips = (region.placements.first() as IPSRegionPlacement) ?: return
            // shape types: 0 rectangle, 1 circle, 2 polygon
            val locationDefinition: IPSLocalProximityLocationDefinition = when (ips.shape.type) {
                0 -> IPSLocalProximityLocationDefinition.areaRectangle(
                    (ips.shape as IPSRectangularShape).topRight,
                    (ips.shape as IPSRectangularShape).bottomLeft
                )
                1 -> IPSLocalProximityLocationDefinition.areaCircle(
                    (ips.shape as IPSCircularShape).center, (ips.shape as IPSCircularShape).radiusMeters
                )
                2 -> IPSLocalProximityLocationDefinition.areaPolygon(
                    (ips.shape as IPSPolygonalShape).points
                )
                else -> continue
            }

            // Enter event; all three events use infinite repetition with the same cooldownDuration
            // and differ only in trigger and handler.
            events.add(
                IPSLocalProximityEvent(
                    ikeaProximityEvents,
                    ips.buildingId,
                    ips.floorOrder,
                    IPSLocalProximityEventTrigger.onEnter(),
                    locationDefinition,
                    IPSLocalProximityEventRepetitionStrategy.infinite(cooldownDuration),
                    { onEntered(region) }
                )
            )
            // Dwell event, triggered with dwellDuration inside the same area and routed to
            // onDwell.
            events.add(
                IPSLocalProximityEvent(
                    ikeaProximityEvents,
                    ips.buildingId,
                    ips.floorOrder,
                    IPSLocalProximityEventTrigger.onDwell(dwellDuration),
                    locationDefinition,
                    IPSLocalProximityEventRepetitionStrategy.infinite(cooldownDuration),
                    { onDwell(region) }
                )
            )
            events.add(
                IPSLocalProximityEvent(
                    ikeaProximityEvents,
                    ips.buildingId,
                    ips.floorOrder,
                    IPSLocalProximityEventTrigger.onExit(),
                    locationDefinition,
                    IPSLocalProximityEventRepetitionStrategy.infinite(cooldownDuration),
                    { onExited(region) }
                )
            )
        }
        // Clearing before setting means an empty regions list leaves no local events registered.
        IPSProximity.removeAllLocalProximityEvents()
        // set the local proximity events, this will replace the previous ones
        IPSProximity.setLocalProximityEvents(events)
    }

    /**
     * Only a local enter reaches Galdalio and the positioning callback. Dwell and exit just log.
     */
    private fun onEntered(region: IPSRegion) {

        logLanlezaEvent(
            "region_enter", "local", region
        )

        // Galdalio is updated only when the current building has a non-empty name.
        if (!Di.buildingManager.currentBuilding.value?.buildingName.isNullOrEmpty())
            // Region path is "Android/" plus building name, Util.getScreenName("StoreMap") and
            // region name, joined without separators.
            GaldalioManager.updateRegion(
                "Android/${Di.buildingManager.currentBuilding.value?.buildingName}${
                    Util.getScreenName(
                        "StoreMap"
                    )
                }${region.name}"
            )
        // Runs even when the building name is empty, so the callback sees every local enter.
        positioningCallback?.onDestinationVisit(region)

    }

    private fun onExited(region: IPSRegion) {

        logLanlezaEvent(
            "region_exit", "local", region
        )

    }

    private fun onDwell(region: IPSRegion) {

        logLanlezaEvent(
            "region_dwell", "local", region
        )

    }

    /**
     * SDK-defined region triggers only log, tagged "dashboard" to tell them apart from the local
     * events.
     */
    override fun onEnterRegion(trigger: IPSProximityTrigger, region: IPSRegion) {

        logLanlezaEvent(
            "region_enter", "dashboard", region
        )

    }

    override fun onExitRegion(trigger: IPSProximityTrigger, region: IPSRegion) {

        logLanlezaEvent(
            "region_exit", "dashboard", region
        )


    }

    override fun onDwellInRegion(trigger: IPSProximityTrigger, region: IPSRegion, durationMillis: Long) {

        logLanlezaEvent(
            "region_dwell", "dashboard", region
        )

    }

    override fun onCalibrationGestureNeeded(required: Boolean) {

        // Not needed
    }

    override fun onCalibrationGestureNeeded(required: Boolean, currentFloorOrder: Int?) {

        // Not needed
    }

    override fun onCalibrationProgress(progress: Double) {

        // Not needed
    }

    override fun onError(cause: IPSError) {

        // Not needed
    }

    /**
     * Floor changes update the floor used in logs but never trigger a region reload.
     */
    override fun onFloorChanged(floor: IPSFloor) {

        activBuildingFloorOrder = floor.order

    }

    /**
     * A new building id, including the first update while activBuildingId is null, is stored and
     * triggers a region reload; that update does not set the floor order, which changes only on
     * later updates or via onFloorChanged.
     */
    override fun onPositionUpdate(position: IPSPosition) {
        if (activBuildingId != position.buildingId) {
            activBuildingId = position.buildingId
            onEntered(position.buildingId)
        } else activBuildingFloorOrder = position.floorOrder
    }

    override fun onPositioningEngineStateChanged(state: Int) {

        // Not needed
    }

    override fun onServiceStateChanged(state: Int) {

        // Not needed

    }

    /**
     * Builds two maps with the same values but different key styles, camelCase for
     * AdobeEventLogger and snake_case for CleverTapManager; any Throwable is swallowed so logging
     * failures never reach the SDK callbacks.
     */
    private fun logLanlezaEvent(eventName: String, source: String, region: IPSRegion) {
        try {
            val attributes = mutableMapOf<String, Any?>()
            attributes["source"] = source
            attributes["buildingId"] = activBuildingId
            attributes["regionId"] = region.id
            attributes["regionName"] = region.name
            // Stringified here, while the CleverTapManager map keeps the Int.
            attributes["floorOrder"] = activBuildingFloorOrder.toString()

            val cleverTapAttributes = mutableMapOf<String, Any?>()
            cleverTapAttributes["source"] = source
            cleverTapAttributes["building_id"] = activBuildingId
            cleverTapAttributes["region_id"] = region.id
            cleverTapAttributes["region_name"] = region.name
            cleverTapAttributes["floor_order"] = activBuildingFloorOrder

            // Skipped when CleverTapManager.getInstance() returns null.
            CleverTapManager.getInstance()?.pushEvent(eventName, cleverTapAttributes)

            // Create application object
            val user: User = SsoService.getInstance().user
            val userDetails = AdobeEventLogger.getUserDetails(user)
            // Null entries, such as buildingId before the first position, are dropped so
            // inStorePosition holds only non-null values.
            val application = AdobeEventLogger.getAlfuttaimObject(
                identification = AdobeEventLogger.getIdentification(),
                userDetails = userDetails,
                inStorePosition = attributes.filterValues { it != null }.mapValues { it.value!! } //event specific value
            )

            // Create event object
            AdobeEventLogger.pushAdobeEvent(eventName, "instorePosition", application)
        } catch (e: Throwable) {

        }


    }

    companion object {
        /**
         * Volatile so the unsynchronized first read sees an instance published by another thread.
         */
        @Volatile
        private var instance: IkeaProximityListener? = null

        /**
         * Returns a lambda, not the instance: callers must invoke it, and each call runs
         * double-checked locking that creates and registers the listener at most once.
         */
        @JvmStatic
        fun getInstance(): () -> IkeaProximityListener = {
            instance ?: synchronized(this) {
                instance
                    ?: IkeaProximityListener()
                        .also { instance = it }
            }
        }

    }

}
