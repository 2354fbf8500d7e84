package me.lanleza.internal.services.dataManager.floorMetadata

/**
 * The offset.
 *
 * @property x The x offset.
 * @property y The y offset.
 */
data class Offset(
  val x: Double,
  val y: Double
)
