/*
 * Enum with two feature constants: positioning and multi-floor positioning.
 */
package me.lanleza.positioningengine.support.device_data.model

enum class BlacklistedFeature {
    POSITIONING,
    MULTI_FLOOR_POSITIONING
}
