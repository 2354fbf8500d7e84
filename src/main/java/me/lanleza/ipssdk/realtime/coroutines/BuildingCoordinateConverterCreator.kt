/*
 * Looks up the building's coordinate converter and gives the listener an
 * SdkBuildingCoordinateConverter, or an IPS error if a lookup fails. When snapping on conversion
 * is enabled in the common config, the building layout is also fetched and attached; otherwise the
 * layout stays null.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSCoordinatesConverterListener
import me.lanleza.ipssdk.realtime.ips.Core
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.SdkBuildingCoordinateConverter
import me.lanleza.ipssdk.realtime.utils.toIpsError

private suspend fun BuildingCoordinateConverterCreator(
    buildingId: String,
    listener: IPSCoordinatesConverterListener?
) {
    // With a null listener, both the error and the created converter are dropped without notice.
    when (val result = Core.buildingCoordinateConverterRepository.getConverter(buildingId)) {
        is Outcome.Failure -> listener?.onError(result.value.toIpsError())
        is Outcome.Success -> {
            val converter = result.value
            // Both branches pass the same snapping distances; with snapping disabled they are used
            // alongside a null layout.
            if (!Core.configManager.commonConfig.snapping.enableSnappingWhenConvertingCoordinates) {
                listener?.onCreated(
                    SdkBuildingCoordinateConverter(
                        converter = converter,
                        layout = null,
                        snappingMaxDistanceMeters = Core.configManager.commonConfig.snapping.snappingWhenConvertingMaxDistance,
                        tooFarToSnapWarningDistanceMeters = Core.configManager.commonConfig.snapping.tooFarToSnapWarningDistanceMeters
                    )
                )
            } else {
                // The layout is fetched only after the converter lookup succeeded, so a layout
                // failure discards the converter already obtained.
                when (val layout = CoreLogic.getBuildingLayout(buildingId)) {
                    is Outcome.Failure -> listener?.onError(layout.value.toIpsError())
                    is Outcome.Success -> {
                        listener?.onCreated(
                            SdkBuildingCoordinateConverter(
                                converter = converter,
                                layout = layout.value,
                                snappingMaxDistanceMeters = Core.configManager.commonConfig.snapping.snappingWhenConvertingMaxDistance,
                                tooFarToSnapWarningDistanceMeters = Core.configManager.commonConfig.snapping.tooFarToSnapWarningDistanceMeters
                            )
                        )
                    }
                }
            }

        }
    }
}
