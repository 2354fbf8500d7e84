/*
 * Holds a user's coordinate, heading, accuracy, display style, state and floor as mutable UiUser
 * fields, which update changes in place.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaHeading

import kotlin.random.Random

data class MutableUiUser(
    override var coordinate: IkeaCoordinate,
    override var heading: IkeaHeading,
    override var accuracyMeters: Double,
    override var displayStyle: UiUser.DisplayStyle,
    override var userState: UiUser.UserState,
    override var floorOrder: Int,
    override var accuracyResistScale: Boolean
) : UiUser {

    override fun update(block: MutableUiUser.() -> Unit): UiUser {
        // Runs block on this same instance and returns it, so no copy is made and earlier holders
        // see the change.
        return apply(block)
    }

    // Never equal to any object, itself included
    override fun equals(other: Any?): Boolean = false
    /**
     * Returns a new random value on each call, so two calls on the same object can differ.
     */
    override fun hashCode(): Int {
        return Random.nextInt()
    }
}
