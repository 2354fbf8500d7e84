/*
 * Serializable record of a restricted area, its id and name plus a RegionShape.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.region.RegionShape

@Serializable
data class RestrictedArea(
  val id: String,
  val name: String,
  val shape: RegionShape
)
