/*
 * Converts the positioning SDK's building, floor, entrance, floor image, offset and sign mark
 * objects into the app's own model types through extension functions. Building conversion calls
 * floor conversion for the primary floor and for each listed floor, and each floor in turn
 * converts at most one main entrance. Floor image conversion converts the offset and every sign
 * mark, and each sign mark's metadata and visible ranges are converted further down the chain. No
 * state is shared, so each function only reads its receiver and builds new objects.
 */
@file:JvmName("IkeaBuildingKt")

package com.selravik.kompis.lanleza.model

import me.lanleza.ipssdk.api.models.IPSBuilding
import me.lanleza.ipssdk.api.models.IPSEntrance
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSFloorImageData
import me.lanleza.ipssdk.api.models.IPSOffset
import me.lanleza.ipssdk.api.models.IPSSignMark
import me.lanleza.ipssdk.api.models.IPSSignMarkMetadata
import me.lanleza.ipssdk.api.models.IPSSignMarkVisibleRange

fun IPSBuilding.toIkeaBuilding(): IkeaBuilding {
    val buildingId = id
    val buildingName = name
    // The primary floor is converted on its own, so it is a separate Floor instance even when the
    // same floor also appears in floorList; as a data class it still compares equal to that entry.
    val primaryFloor = this.primaryFloor.toFloor()
    val floorList = floors.map { it.toFloor() }
    return IkeaBuilding(buildingId, buildingName, primaryFloor, floorList)
}

fun IPSFloor.toFloor(): Floor {
    val floorId = id
    val name = this.shortName
    val order = this.order
    val mapId = this.mapId
    // Only the main entrance of the floor is kept
    val floorEntrance = this.entrances.firstOrNull { it.isMain }?.toBuildingEntrance()
    return Floor(floorId, name, order, mapId, floorEntrance)
}

fun IPSEntrance.toBuildingEntrance(): BuildingEntrance {
    val id = this.id
    val isMain = this.isMain
    val x = this.x
    val y = this.y
    return BuildingEntrance(id, isMain, x, y)
}

fun IPSFloorImageData.toIkeaMap(): IkeaMap {
    // The receiver itself is passed on as IkeaMap's first argument, alongside the values copied
    // from it.
    val toIkeaMap = this
    val pixelToMeter = this.pixelToMeter
    val width = this.widthInMeters
    val height = this.heightInMeters
    val preferredInitialRotationDegrees = this.preferredInitialRotationDegrees
    val offset = this.offset.toIkeaOffset()
    val signMarks = this.signMarks.map { it.toIkeaSignMark() }
    return IkeaMap(toIkeaMap, pixelToMeter, width, height, preferredInitialRotationDegrees, offset, signMarks)
}

fun IPSOffset.toIkeaOffset(): IkeaOffset {
    val x = this.x
    val y = this.y
    return IkeaOffset(x, y)
}

fun IPSSignMark.toIkeaSignMark(): IkeaSignMark {
    val id = this.id
    val text = this.text
    val coordinates = this.coordinates.toIkeaCoordinate()
    val metadata = this.metadata.toIkeaSignMarkMetadata()
    return IkeaSignMark(id, text, coordinates, metadata)
}

fun IPSSignMarkMetadata.toIkeaSignMarkMetadata(): IkeaSignMarkMetadata {
    // A null visibleRanges list stays null rather than becoming an empty list.
    val visibleRanges = this.visibleRanges?.map { it.toIkeaSignMarkVisibleRange() }
    return IkeaSignMarkMetadata(visibleRanges)
}

fun IPSSignMarkVisibleRange.toIkeaSignMarkVisibleRange(): IkeaSignMarkVisibleRange {
    // Null bounds stay null; non-null ones are converted to Float.
    val belowMeters = this.belowMeters?.toFloat()
    val aboveMeters = this.aboveMeters?.toFloat()
    return IkeaSignMarkVisibleRange(belowMeters, aboveMeters)
}
