/*
 * Immutable implementations of the public building interfaces: each keeps its constructor values
 * private and returns them from the interface getters. BuildingModel holds FloorModels, which hold
 * EntranceModels, so one building object carries its whole floor and entrance tree.
 * FloorImageDataModel is the one that derives values, turning the SVG document's pixel size into
 * meters.
 */
package me.lanleza.ipssdk.realtime.utils.models

import com.caverock.androidsvg.SVG
import me.lanleza.ipssdk.api.models.IPSBuilding
import me.lanleza.ipssdk.api.models.IPSBuildingsSearchResult
import me.lanleza.ipssdk.api.models.IPSEntrance
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSFloorImageData
import me.lanleza.ipssdk.api.models.IPSOffset
import me.lanleza.ipssdk.api.models.IPSRestrictedArea
import me.lanleza.ipssdk.api.models.IPSSignMark
import me.lanleza.ipssdk.api.models.IPSSpace

/* The building data the SDK hands to the app. */

data class SpaceModel(private val id: String, private val name: String) : IPSSpace {
    override fun getId() = id

    override fun getName() = name
}

data class BuildingSearchResultModel(private val id: String, private val name: String) : IPSBuildingsSearchResult {
    override fun getId() = id

    override fun getName() = name
}

data class EntranceModel(private val id: String, private val main: Boolean, private val x: Double, private val y: Double) : IPSEntrance {
    override fun getId() = id

    override fun isMain() = main

    override fun getX() = x

    override fun getY() = y
}

data class FloorModel(
    private val id: String,
    private val name: String,
    private val shortName: String,
    private val order: Int,
    private val mapId: String?,
    private val entrances: List<EntranceModel>,
) : IPSFloor {
    override fun getId() = id

    override fun getName() = name

    override fun getShortName() = shortName

    override fun getOrder() = order

    override fun getMapId() = mapId

    /**
     * The List<EntranceModel> is returned as a List<IPSEntrance> through covariance, with no
     * conversion step.
     */
    override fun getEntrances(): List<IPSEntrance> = entrances
}

data class BuildingModel(private val id: String, private val name: String, private val primaryFloor: FloorModel, private val floors: List<FloorModel>) : IPSBuilding {
    override fun getId() = id

    override fun getName() = name

    /**
     * primaryFloor is stored apart from floors and returned exactly as it was passed in.
     */
    override fun getPrimaryFloor(): IPSFloor = primaryFloor

    override fun getFloors(): List<IPSFloor> = floors
}

data class OffsetModel(private val x: Double, private val y: Double) : IPSOffset {
    override fun getX() = x

    override fun getY() = y
}

/**
 * A plain class rather than a data class, so equality is by identity and the SVG is not compared.
 */
class FloorImageDataModel(
    private val buildingId: String,
    private val floorId: String,
    private val svgImage: SVG,
    private val pixelToMeter: Double,
    private val preferredInitialRotationDegrees: Double,
    private val offset: OffsetModel,
) : IPSFloorImageData {
    override fun getBuildingId() = buildingId

    override fun getFloorId() = floorId

    override fun getSvgImage() = svgImage

    override fun getPixelToMeter() = pixelToMeter

    /**
     * Recomputed on each call from the SVG document: a 1000 px wide document at 0.05 meters per
     * pixel gives 50 meters.
     */
    override fun getWidthInMeters() = svgImage.documentWidth * pixelToMeter

    /**
     * Height follows the same rule as width, so both scale with pixelToMeter.
     */
    override fun getHeightInMeters() = svgImage.documentHeight * pixelToMeter

    override fun getPreferredInitialRotationDegrees() = preferredInitialRotationDegrees

    override fun getOffset(): IPSOffset = offset

    /** The floor data carries no sign marks. */
    override fun getSignMarks(): List<IPSSignMark> = emptyList()
}

data class RestrictedAreaModel(private val id: String, private val name: String, private val floorId: String, private val shape: Shape) : IPSRestrictedArea {
    override fun getId() = id

    override fun getName() = name

    override fun getFloorId() = floorId

    /**
     * Returns the concrete Shape, which unlike IPSShape exposes isInside.
     */
    override fun getShape(): Shape = shape
}
