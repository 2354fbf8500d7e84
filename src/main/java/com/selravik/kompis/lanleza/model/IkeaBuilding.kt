package com.selravik.kompis.lanleza.model

/**
 * Building data mapped from an IPSBuilding.
 */
class IkeaBuilding(val buildingId: String,
                   val buildingName: String,
                   val primaryFloor: Floor,
                   val floorList: List<Floor>)
