/*
 * Describes the user marker shown on the map: its lock state, coordinate, heading, accuracy and
 * floor order, plus a display style that decides which parts are drawn.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaHeading

interface UiUser {
    enum class UserState { LOCKED, LOST_LOCK }

    /**
     * Each style sets three flags, one each for the accuracy area, the heading and the dot.
     */
    enum class DisplayStyle(
        val showAccuracy: Boolean,
        val showHeading: Boolean,
        val showDot: Boolean
    ) {

        //(accuracy, heading, dot)
        DOT(false, false, true),
        ACCURACY(true, false, false),
        HEADING(false, true, false),
        DOT_AND_HEADING(false, true, true),
        FULL(true, true, true);

    }

    val userState: UserState
    val coordinate: IkeaCoordinate
    val heading: IkeaHeading
    val accuracyMeters: Double
    val accuracyResistScale: Boolean
    val displayStyle: DisplayStyle
    val floorOrder: Int
    /**
     * Properties are read-only, so changes go through update, which passes a MutableUiUser to the
     * block and returns a UiUser.
     */
    fun update(block: (o: MutableUiUser) -> Unit): UiUser
}
