/*
 * Holds six Double values for a tag as a kotlinx.serialization type, so it can be encoded and
 * decoded.
 */
package me.lanleza.ipssdk.realtime.services.tag.model

import kotlinx.serialization.Serializable

@Serializable
internal class TagPosition(
    val x: Double,
    val y: Double,
    val z: Double,
    val u: Double,
    val lp: Double,
    val td: Double
)
