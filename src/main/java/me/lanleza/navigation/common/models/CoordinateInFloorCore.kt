/*
 * Value-compared x, y, z point tagged with a floor order.
 */
package me.lanleza.navigation.common.models

data class CoordinateInFloorCore(val x: Double, val y: Double, val z: Double, val floorOrder: Int) {
    companion object
}
