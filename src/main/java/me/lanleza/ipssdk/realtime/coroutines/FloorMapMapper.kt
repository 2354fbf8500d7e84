/*
 * A suspending function object that turns floor metadata with an SVG image into a floor map
 * through CoreLogic.createFloorMapFromSVG.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataWithSvgImage
import me.lanleza.ipssdk.realtime.ips.CoreLogic

internal object FloorMapMapper : suspend (FloorMetadataWithSvgImage) -> Any? {
    override suspend fun invoke(image: FloorMetadataWithSvgImage) =
        CoreLogic.createFloorMapFromSVG(image)
}
