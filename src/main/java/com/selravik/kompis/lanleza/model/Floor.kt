/*
 * Describes one floor: id, short name, sort order, map id and optional main entrance.
 */
package com.selravik.kompis.lanleza.model

data class Floor(val id: String,
                 val name: String,
                 val order: Int,
                 val mapId: String,
                 val entrance: BuildingEntrance?)
